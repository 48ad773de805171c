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

/*
  Task to submit the details to bank server
 */
class SubmitDetailsTask extends AsyncTask<Void, Void, String> {

	/* The Context */
	final CashCollectionActivity activity;

	/* Progress bar dialog */
	ProgressBarDialog progressDialog;

	/* Intent values */
	String clientId = null;
	String refNo = null;
	String customerMobileNo = null;
	String amount = null;

	String extraValue1 = null;
	String extraValue2 = null;
	String extraValue3 = null;
	String extraValue4 = null;
	String extraValue5 = null;
	String extraValue6 = null;
	String mpin = null;

	/*
	  Initialize with values
	 */
	SubmitDetailsTask(CashCollectionActivity activity, String clientId,
			String refNo, String customerMobileNo, String amount,

			String extraValue1, String extraValue2, String extraValue3,
			String extraValue4, String extraValue5, String extraValue6,
			String mpin) {

		this.activity = activity;

		this.clientId = clientId;
		this.refNo = refNo;
		this.customerMobileNo = customerMobileNo;
		this.amount = amount;

		this.extraValue1 = extraValue1;
		this.extraValue2 = extraValue2;
		this.extraValue3 = extraValue3;
		this.extraValue4 = extraValue4;
		this.extraValue5 = extraValue5;
		this.extraValue6 = extraValue6;
		this.mpin = mpin;

	}

	/**
	 * Every value except glMobile is fixed by the constructor, so later edits on screen do not
	 * change the request. clientId must hold a decimal integer, or Integer.parseInt throws here.
	 */
	@Override
	protected String doInBackground(Void... params) {
		// Getting fields

		RequestBuilder requestBuilder = RequestBuilder.getInstance();

		// Returning response
		return requestBuilder.submitDetailFieldsPayment(refNo, customerMobileNo,
				Integer.parseInt(clientId), mpin, amount,
				activity.glMobile, extraValue1, extraValue2, extraValue3,
				extraValue4, extraValue5, extraValue6);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Dismiss the progress bar
		progressDialog.dismiss();

		// Unlike the collection task, the MPIN field is cleared only on failure. "success" has 7
		// characters, so "successAB12" shows "AB12", and a bare "success" shows an empty message.
		if (result.startsWith("success")) {
			activity.clearFields();

			String transactionID = result.substring(7);

			// Showing a dialog with message
			Dialog loginRedirectDialog = new Dialog(activity);
			loginRedirectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loginRedirectDialog.setContentView(R.layout.dialog_one_btn_layout);
			// Back and outside taps cannot close the dialog, so the only way out is OK, which
			// leads to the login screen.
			loginRedirectDialog.setCancelable(false);

			TextView title = (TextView) loginRedirectDialog
					.findViewById(R.id.lblTitle);
			title.setText("Info");

			TextView msg2 = (TextView) loginRedirectDialog
					.findViewById(R.id.lblMsg);
			msg2.setText(transactionID);

			Button okButton = (Button) loginRedirectDialog
					.findViewById(R.id.btnOk);
			// The listener takes the task so it can reach the activity for the redirect.
			okButton.setOnClickListener(new DetailsLoginRedirectListener(this,
					loginRedirectDialog));

			loginRedirectDialog.show();
		} else {

			// Setting the MPIN field to blank
			activity.mpinField.setText("");

			// Any result not starting with "success" is shown to the user as the message.
			AppUtils.showActivityResponseDialog(activity, result);
		}
	}

	/**
	 * Runs before doInBackground, so the dialog exists when onPostExecute dismisses it.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Show the progress bar dialog
		progressDialog = new ProgressBarDialog(activity,
				"Request in process, Please wait.");
		progressDialog.show();
	}

}
