/*
 * Asks the wallet API for the status of one transaction id on a background thread behind a
 * progress dialog. On "success" it opens TransactionByID with the id as the "TxnID" extra;
 * otherwise it shows the returned text in a response dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class TxnIdSearchTask extends AsyncTask<Void, Void, String> {

	final TxnIdSearchFragment fragment;
	
	ProgressBarDialog progressDialog;
	
	String txnId;
	
	public TxnIdSearchTask(TxnIdSearchFragment fragment, String txnId) {
		this.fragment = fragment;
		this.txnId = txnId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(fragment.activity, "Request in process, Please wait.");
		progressDialog.show();
	}
	
	@Override
	protected String doInBackground(Void... params) {
		// Both dates and the account argument are empty; only the id is set.
		return WalletApi.fetchTransactionStatus(fragment.activity, "", "", txnId, "");
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		progressDialog.dismissDialog();
		// The id field is cleared on both outcomes, while the id itself stays in txnId for the
		// intent.
		fragment.txnIdField.setText("");
		
		if(result.equals("success")){
		    Intent intent = new Intent(fragment.activity, TransactionByID.class);
		    intent.putExtra("TxnID", txnId);
		    
		   	fragment.startActivity(intent);
		}
		else{
			AppUtils.showContextResponseDialog(fragment.activity, result);	
		}
	}
}
