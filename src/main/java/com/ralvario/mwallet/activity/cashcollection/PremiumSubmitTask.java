/*
 * Submits a premium request for CashCollectionClientICICIPRUEData in the background. A progress
 * dialog is shown while sendRequest passes the activity's client id, mobile, premium amount, MPIN,
 * inquiry level and input key to submitInquiryRequest. handleResult then closes the progress
 * dialog, clears the MPIN and shows either a non-cancelable success dialog or the response dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class PremiumSubmitTask extends AsyncTask<Void, Void, String> {

	final CashCollectionClientICICIPRUEData activity;
	ProgressBarDialog progressDialog;

	PremiumSubmitTask(
			CashCollectionClientICICIPRUEData activity) {
		this.activity = activity;
	}

	/**
	 * Reads the activity's fields on the background thread, so they must be set before execute()
	 * is called.
	 */
	protected String sendRequest(Void... param) {
		return RequestBuilder.getInstance().submitInquiryRequest(
				activity.clientId, activity.glMobile, activity.premiumAmount,
				activity.mpin, activity.inquiryLevel, activity.inputKey);
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		activity.mpinInput.setText("");
		if (result.startsWith("success")) {
			// Strips the 7-letter "success" prefix and shows the rest unchanged; the dialog's OK
			// button goes to PremiumSuccessDialogListener.
			String content = result.substring(7);
			final Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_one_btn_layout);
			dialog.setCancelable(false);
			TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
			lblTitle.setText("Info");
			TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
			lblMsg.setText(content);
			Button btnClose = (Button) dialog.findViewById(R.id.btnOk);
			btnClose
					.setOnClickListener(new PremiumSuccessDialogListener(this,dialog));
			dialog.show();
		} else {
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
