/*
 * Loads the deposit bank list through WalletApi.fetchDepositBanks on a background thread while a
 * ProgressBarDialog, created in onPreExecute, is showing. A "success" result opens RequestLimit,
 * and any other string is shown over Transactions in a response dialog.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.activity.transaction.RequestLimit;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class RequestLimitTask extends AsyncTask<Void, Void, String>{

	ProgressBarDialog progressDialog;
	final Transactions transactions;
	
	RequestLimitTask(Transactions transactions){
		this.transactions = transactions;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return sendRequest(params);
	}

	protected String sendRequest(Void... params){
		return WalletApi.fetchDepositBanks();
	}
	
	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	protected void showResult(String result){
		progressDialog.dismissDialog();
		if(result.equals("success")){
			Intent intent = new Intent(transactions, RequestLimit.class);
			// If RequestLimit is already in the task, the activities above it are closed instead
			// of a second copy being stacked on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			transactions.startActivity(intent);
		}else{
			AppUtils.showContextResponseDialog(transactions, result);
		}
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressBarDialog(transactions, "Request in process, Please wait.");
		progressDialog.show();
	}
	
}
