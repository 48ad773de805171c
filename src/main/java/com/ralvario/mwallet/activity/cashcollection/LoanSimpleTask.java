/*
 * Sends the first loan transfer request in the background. When the server answers exactly
 * "success", it asks CashCollectionClientLnT to show its OTP dialog, which leads on to
 * LoanConfirmClickListener and LoanRequestTask. Any other answer clears the MPIN and shows the
 * response dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.os.AsyncTask;

import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class LoanSimpleTask extends AsyncTask<Void, Void, String> {

	final CashCollectionClientLnT activity;
	ProgressBarDialog progressDialog;

	String firstValue;
	String secondValue;
	String fourthValue;
	String thirdValue;
	String countText;
	String lastValue;

	LoanSimpleTask(CashCollectionClientLnT activity, String firstValue,
			String secondValue, String fourthValue, String thirdValue,
			String countText, String lastValue) {
		this.activity = activity;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		// The two middle arguments cross over: the fourth constructor argument is stored in
		// fourthValue, the third in thirdValue. sendRequest passes fourthValue before thirdValue,
		// so submitTransfer gets the fourth argument third and the third argument fourth.
		this.fourthValue = thirdValue;
		this.thirdValue = fourthValue;
		this.countText = countText;
		this.lastValue = lastValue;
	}

	protected String sendRequest(Void... param) {
		return RequestBuilder.getInstance().submitTransfer(firstValue,
				secondValue, fourthValue, thirdValue,
				Integer.parseInt(countText), lastValue);
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (result.equals("success")) {
			activity.showOtpDialog();
		} else {
			activity.mpinInput.setText("");
			AppUtils.showActivityResponseDialog(activity, result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressBarDialog(activity,
				"Request in process, Please wait.");
		progressDialog.show();
	}

	@Override
	protected void onPostExecute(final String result) {
		handleResult(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		return sendRequest(params);
	}

}
