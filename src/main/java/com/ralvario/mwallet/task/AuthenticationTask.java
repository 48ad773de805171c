/*
 * Sends an entered OTP to the remittance service off the UI thread and hands the reply back to the
 * owning TransferRequestTask. A progress dialog covers the call to submitOtp, which gets the
 * screen's request type and attempt count, and the result either goes to the screen or is shown as
 * an error.
 */
package com.ralvario.mwallet.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class AuthenticationTask extends AsyncTask<Void, Void, String> {
	final TransferRequestTask screen;
	private String inputText;
	private String mode;
	ProgressBarDialog progressDialog;

	public AuthenticationTask(TransferRequestTask basetask, String s1, String s2) {
		super();
		screen = basetask;
		// PaymentSubmitListener passes "1" here, and the value goes to submitOtp unchanged.
		mode = s1;
		inputText = s2;
	}

	protected String performRequest(Void... avoid) {
		RemittanceClient remittanceclient = RemittanceClient.getInstance();
		return remittanceclient.submitOtp(inputText, screen.requestType, mode, Integer.valueOf(screen.attemptCount));
	}
	
	// otp authentication
	protected void handleResult(String s) {
		progressDialog.cancel();
		
		if (s.startsWith("success")) {
			// strip the leading "success"
			String s_1 = s.substring(7);
			// For "successABC" the screen receives "ABC"; any reply that does not start with
			// "success" is shown whole in the error dialog.
			screen.handleTransferResponse(s_1);
		} else {
			AppUtils.showActivityErrorDialog((Activity) screen.context, s);
		}
	}
	
	@Override
	protected String doInBackground(Void... avoid) {
		return performRequest(avoid);
	}

	@Override
	protected void onPostExecute(String s) {
		handleResult(s);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressBarDialog(screen.context, "Authentication in progress.\nPlease wait... ");
		progressDialog.showDialog();
	}
}
