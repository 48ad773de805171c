/*
 * Fetches transactions for a date range on a background thread while a progress dialog shows. It
 * then opens TransactionList when the result is "success" and otherwise shows the returned text in
 * a response dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class DateRangeSearchTask extends AsyncTask<Void, Void, String> {

	final DateRangeFragment fragment;
	
	ProgressBarDialog progressDialog;
	
	String fromDate;
	String toDate;
	
	public DateRangeSearchTask(DateRangeFragment fragment, String fromDate, String toDate) {
		this.fragment = fragment;
		this.fromDate = fromDate;
		this.toDate = toDate;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(fragment.activity, "Request in process, Please wait.");
		progressDialog.show();
	}
	
	@Override
	protected String doInBackground(Void... params) {
		// The fourth argument is where TxnIdSearchTask passes its transaction id and the fifth is
		// where PrimarySearchTask passes an account number; here they are "0" and empty.
		return WalletApi.fetchTransactionStatus(fragment.activity, fromDate, toDate, "0", "");
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The dialog is dismissed before branching, so it closes on both outcomes.
		progressDialog.dismissDialog();
		if(result.equals("success")){
			Intent transactionList = new Intent(fragment.activity, TransactionList.class);
			
			fragment.startActivity(transactionList);
		} 
		else{
			AppUtils.showContextResponseDialog(fragment.activity, result);	
		}
	}
}
