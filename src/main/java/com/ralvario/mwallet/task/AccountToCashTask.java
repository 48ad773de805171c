/*
 * Runs one background request through WalletApi.fetchLocations with a prebuilt request string, and
 * shows a progress dialog from onPreExecute until the result reaches the UI thread. On the exact
 * status "success" it opens AccountToCashActivity and passes the customer and party values from
 * the constructor as intent extras. Any other status goes to AppUtils.showActivityResponseDialog,
 * which casts the context to Activity, so the task must be built with an Activity.
 */
package com.ralvario.mwallet.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.activity.remittance.AccountToCashActivity;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class AccountToCashTask extends AsyncTask<Void, Void, String>{
	Context context;
	protected String custMobNo;
	protected String authType;
	protected String partyId;
	protected String partyCardNo;
	protected int selectedBankIndex;
	String requestData;
	ProgressBarDialog progressDialog;
	public AccountToCashTask(Context context, String requestData, String custmobno, String authtype, String partyid, String partyCardNo, int selectedBankIndex) {
		this.context = context;
		this.requestData = requestData;
		this.custMobNo = custmobno;
		this.authType = authtype;
		this.partyId = partyid;
		this.partyCardNo = partyCardNo;
		this.selectedBankIndex = selectedBankIndex;
	}	
	/**
	 * Called from doInBackground on the worker thread; the returned string is the status that
	 * handleResult compares against "success".
	 */
	protected String fetchData(Void... params) {
		return WalletApi.fetchLocations(requestData);
	}	
	protected void handleResult(String outStatus) {
		super.onPostExecute(outStatus);		
		// progressDialog is only assigned in onPreExecute, so this relies on AsyncTask running
		// onPreExecute before onPostExecute.
		progressDialog.dismissDialog();
		if(outStatus.equals("success")){
			Intent activityIntent = new Intent(context, AccountToCashActivity.class);
			activityIntent.putExtra("custmobno", custMobNo);
			activityIntent.putExtra("authtype", authType);
			activityIntent.putExtra("partyid", partyId);
			activityIntent.putExtra("partyCarded", partyCardNo);
			activityIntent.putExtra("selectedBankIndex", selectedBankIndex);
    		context.startActivity(activityIntent);
    	}else{
    		AppUtils.showActivityResponseDialog((Activity)context, outStatus); 
    	}
	}
	@Override
	protected String doInBackground(Void... params) {
		return fetchData(params);
	}
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(context, "Request in process, Please wait.");
		progressDialog.showDialog();
	}
}
