/*
 * Background task that submits an LIC premium payment and reports the outcome. onPreExecute shows
 * a progress dialog on the UI thread. doInBackground reads the five form fields of the owning
 * activity and passes them to WalletApi.submitPolicyPayment. onPostExecute hands the returned
 * string to showResult, which closes that dialog and shows either a success or an error message.
 */
package com.ralvario.mwallet.activity.seva;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class LicPaymentTask extends AsyncTask<Void, Void, String> {

	ProgressBarDialog progressDialog;
	final LICPremiumPaymentActivity activity;

	LicPaymentTask(LICPremiumPaymentActivity activity) {
		this.activity = activity;
	}

	protected String requestPayment(Void[] params) {
		return WalletApi.submitPolicyPayment(
				this.activity.policyHolderNameField.getText().toString(),
				this.activity.mobileField.getText().toString(),
				this.activity.policyNumberField.getText().toString(),
				this.activity.amountField.getText().toString(),
				this.activity.mPinField.getText().toString());
	}

	protected void showResult(String result) {
		progressDialog.dismissDialog();
		// A reply starting with "succ" counts as success, and its text after the four-character
		// prefix is shown; for example "succPaid" shows "Paid". Any other reply goes to the
		// generic response dialog.
		if (result.startsWith("succ")) {
			AppUtils.showInfoDialogFlag(this.activity.context, "Info",
					result.substring(4), false);
		} else {
			AppUtils.showContextResponseDialog(this.activity, result);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestPayment(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		// showResult dismisses this dialog, so it has to be created here, before the background
		// work runs.
		progressDialog = new ProgressBarDialog(this.activity.context,
				"Request in process, Please wait.");
		progressDialog.showDialog();
	}
	
}
