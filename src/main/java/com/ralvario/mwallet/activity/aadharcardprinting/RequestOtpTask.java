/*
 * Calls WalletService.initiateTransfer off the main thread with the activity's mobile, txnId and
 * amount, behind a progress dialog. On success it stores the request id and opens the OTP dialog.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.os.AsyncTask;

import com.ralvario.mwallet.service.WalletService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class RequestOtpTask extends AsyncTask<Void, Void, String> {
	final AadharReversalList activity;
	// Show loader progress bar
	ProgressBarDialog progressDialog;

	RequestOtpTask(AadharReversalList activity) {
		this.activity = activity;
	}

	protected String doInBackground(Void... param) {
		//Calls API to request OTP
		String message = WalletService.getInstance().initiateTransfer(activity.mobile, activity.txnId, activity.amount);
		return message;
	}

	protected void onPostExecute(String responseMessage) {
		super.onPostExecute(responseMessage);
		
		// Dismiss progress dialog
		progressDialog.dismiss();
		
		if (responseMessage.startsWith("success")) {
			// substring(8) drops "success" plus one following character, so "success#42" yields
			// requestId "42". The id must be set before showOtpDialog, because Submit passes it to
			// ConfirmReversalTask.
			activity.requestId = responseMessage.substring(8);
			activity.showOtpDialog();
		} else {
			// Any response not starting with "success" is shown unchanged.
			AppUtils.showInfoDialogFlag(activity.context,"Info",responseMessage,false);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Show progress dialog while service is running
		progressDialog = new ProgressBarDialog(activity.context,"Request in process, Please wait.");
		progressDialog.show();
	}
}
