/*
 * Confirms a reversal payment in the background behind a progress dialog and reports the outcome.
 * The amount, mobile number, URN and enrollment ID come from InsuranceService.customerDetails, and
 * the transaction ID from InsuranceService.transactionId.
 */
package com.ralvario.mwallet.task;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.InsuranceService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

public class ReversalSubmitTask extends AsyncTask<Void, Void, String> {
	ProgressBarDialog progressDialog;
	Context context;
	String otp;

	public ReversalSubmitTask(Context context1, String enteredOtp) {
		context = context1;
		otp = enteredOtp;
	}
		
	/**
	 * customerDetails must already be filled by an earlier details download; otp here is the OTP
	 * passed in by OtpRequestTask.
	 */
	protected String submitReversal(Void... avoid) {
		return InsuranceService.confirmPayment(InsuranceService.customerDetails.getMobileNo(), InsuranceService.customerDetails.getAmount(), otp, 
				InsuranceService.transactionId, InsuranceService.customerDetails.getUrn(), InsuranceService.customerDetails.getEnrollmentId());
	}
	
	protected void showReversalResult(String s) {
		super.onPostExecute(s);
		progressDialog.dismissDialog();
		if (s.equals("success")) {
			AppUtils.showInfoDialogFlag(context, "Info", "Two wheeler Reversal Txn successful", false);
		}else {
			// Any result other than "success" loses its first four characters, so "failTimeout"
			// would show "Timeout". A result shorter than four characters throws
			// StringIndexOutOfBoundsException here.
			AppUtils.showInfoDialog(context, "Info", s.substring(4), false);
		}
	}

	@Override
	protected String doInBackground(Void... avoid) {
		return submitReversal(avoid);
	}

	@Override
	protected void onPostExecute(String s) {
		showReversalResult(s);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(context, "Request in Process, Please wait...");
		progressDialog.showDialog();
	}
}
