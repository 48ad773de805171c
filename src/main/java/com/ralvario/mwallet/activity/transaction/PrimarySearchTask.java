/*
 * Fetches transactions for a date range and a beneficiary account number on a background thread
 * behind a progress dialog. On "success" it opens TransactionList; otherwise it shows the returned
 * text in a response dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class PrimarySearchTask extends AsyncTask<Void, Void, String> {

	final StatementSearchFragment fragment;
	
	String fromDate;
	String toDate;
	String beneAccountNo;
	
	ProgressBarDialog progressDialog;
	
	public PrimarySearchTask(StatementSearchFragment fragment, String fromDate, String toDate, String beneAccountNo) {
		this.fragment = fragment;
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.beneAccountNo = beneAccountNo;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(fragment.activity, "Request in process, Please wait.");
		progressDialog.show();
	}
	
	@Override
	protected String doInBackground(Void... params) {
		// The fourth argument gets "0", as in DateRangeSearchTask, and the account number goes in
		// the fifth position.
		return WalletApi.fetchTransactionStatus(fragment.activity, fromDate, toDate, "0", beneAccountNo);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		progressDialog.dismissDialog();
		// The account field is cleared after every response, success or not, so a repeat search
		// needs the number typed again.
		fragment.accountNoField.setText("");
		if(result.equals("success")){
			Intent transactionList = new Intent(fragment.activity, TransactionList.class);
			
			fragment.startActivity(transactionList);
		} 
		else{
			AppUtils.showContextResponseDialog(fragment.activity, result);	
		}
	}
}
