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
	String customerId = null;
	String refNo = null;
	String productCode = null;
	String amount = null;

	String receiptDate = null;
	String remarks = null;
	String paymentMode = null;
	String bankName = null;
	String chequeNo = null;
	String chequeDate = null;
	String collectorName = null;

	/*
	  Initialize with values
	 */
	SubmitDetailsTask(CashCollectionActivity activity, String customerId,
			String refNo, String productCode, String amount,

			String receiptDate, String remarks, String paymentMode,
			String bankName, String chequeNo, String chequeDate,
			String collectorName) {

		this.activity = activity;

		this.customerId = customerId;
		this.refNo = refNo;
		this.productCode = productCode;
		this.amount = amount;

		this.receiptDate = receiptDate;
		this.remarks = remarks;
		this.paymentMode = paymentMode;
		this.bankName = bankName;
		this.chequeNo = chequeNo;
		this.chequeDate = chequeDate;
		this.collectorName = collectorName;

	}

	/**
	 * Every value except glMobile is fixed by the constructor, so later edits on screen do not
	 * change the request. customerId must hold a decimal integer, or Integer.parseInt throws here.
	 */
	@Override
	protected String doInBackground(Void... params) {
		// Getting fields

		RequestBuilder requestBuilder = RequestBuilder.getInstance();

		// Returning response
		return requestBuilder.submitDetailFieldsPayment(refNo, productCode,
				Integer.parseInt(customerId), collectorName, amount,
				activity.glMobile, receiptDate, remarks, paymentMode,
				bankName, chequeNo, chequeDate);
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
