/*
 * Checks a customer mobile number on the cash-in screen with WalletApi.fetchCardDetails while a
 * progress dialog is shown. On "success" it marks the activity as prefilled and rebuilds the
 * screen through buildLayout. Any other result is shown in a response dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class CashInVerifyTask extends AsyncTask<Void, Void, String> {
			
	final CashInActivity activity;
	ProgressBarDialog progressDialog;
				
	CashInVerifyTask(CashInActivity activity) {
		this.activity = activity;
	}
				
	protected String verifyMobile(Void... params) {
			
		// The number is saved on the activity in savedMobileNo before the lookup, whatever the
		// result turns out to be.
		activity.savedMobileNo = activity.customerMobileField.getText().toString();
		
		String response = WalletApi.fetchCardDetails(activity.savedMobileNo);
					
		return response;
	}
				
	protected void showVerifyResult(String result) {
				
		progressDialog.dismiss();
				
		if (result.equals("success")) {
			
			activity.prefilled = true;
			
			activity.buildLayout();
		} else {
					
			AppUtils.showActivityResponseDialog(activity, result);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return verifyMobile(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showVerifyResult(result);
	}
			
	@Override
	protected void onPreExecute() {
				
		progressDialog = new ProgressBarDialog(activity,"Request in process, Please wait.");
				
		progressDialog.showDialog();
	}
}
