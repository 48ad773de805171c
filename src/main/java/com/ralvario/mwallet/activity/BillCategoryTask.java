/*
 * Runs one BillPaymentClient.loadServices call for the given service type on a background thread,
 * with a ProgressBarDialog shown from onPreExecute until the result arrives. On the exact string
 * "success" it opens BillTopUpCategoryService with the ServiceType and RefTransactionCode given to
 * the constructor. Any other returned string is shown to the user in a response dialog.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.activity.seva.BillTopUpCategoryService;
import com.ralvario.mwallet.service.BillPaymentClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class BillCategoryTask extends AsyncTask<Void, Void, String>{

	private ProgressBarDialog progressDialog;
	private String serviceType;
	private String refCode;
	private String message;
	final Utilities utilities;
	
	BillCategoryTask(Utilities utilities, String serviceType, String refCode, String message){
		this.utilities = utilities;
		this.serviceType = serviceType;
		this.refCode = refCode;
		this.message = message;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return fetchCategory(params);
	}
	
	protected String fetchCategory(Void... params) {
		return BillPaymentClient.getInstance().loadServices(serviceType);
	}
	
	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	protected void showResult(String result) {
		super.onPostExecute(result);
		// progressDialog is assigned only in onPreExecute, which AsyncTask runs before the
		// background work when started with execute(), so it is set by now.
		progressDialog.dismiss();
		if(result.equals("success")){
			Intent intent = new Intent(utilities, BillTopUpCategoryService.class);
			intent.putExtra("ServiceType", serviceType);
			intent.putExtra("RefTransactionCode", refCode);
			utilities.startActivity(intent);
		}else{
			AppUtils.showContextResponseDialog(utilities, result);
		}		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(utilities, message);
		progressDialog.show();
	}
}
