/*
 * Fetches statement data for Transactions in the background and opens the matching statement
 * screen, with a ProgressBarDialog shown from onPreExecute until the result arrives. Only the
 * "lastStatement" type calls WalletApi.fetchMiniStatement. Every other type returns an empty
 * string without a network call.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.activity.transaction.DetailStatementActivity;
import com.ralvario.mwallet.activity.transaction.LastStatementActivity;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class StatementFetchTask extends AsyncTask<Void, Void, String>{

	ProgressBarDialog progressDialog;
	final Transactions transactions;
	String statementType;
	
	public StatementFetchTask(Transactions transactions, String statementType) {
		this.transactions = transactions;
		this.statementType = statementType;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return fetchStatement(params);
	}
	
	protected String fetchStatement(Void... params) {
		return statementType.equals("lastStatement") ? WalletApi.fetchMiniStatement() : "";
	}
	
	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	protected void showResult(String result) {
		// progressDialog is assigned only in onPreExecute, which AsyncTask runs before the
		// background work, so it is set by the time this runs.
		progressDialog.dismiss();
		if(result.equals("success")){
			Intent intent;
			// If the result is "success" but the type matches neither known string, no activity is
			// started and no dialog is shown.
			if(statementType.equals("detailStatement")){
				intent = new Intent(transactions, DetailStatementActivity.class);
				transactions.startActivity(intent);
			}else if(statementType.equals("lastStatement")){
				intent = new Intent(transactions, LastStatementActivity.class);
				transactions.startActivity(intent);
			}
		}else{
			AppUtils.showContextResponseDialog(transactions, result);
		}	
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressBarDialog(transactions, "Fetching transaction details,Please wait...");
		progressDialog.show();
	}
}
