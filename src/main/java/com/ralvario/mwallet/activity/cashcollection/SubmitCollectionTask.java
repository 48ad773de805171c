/*
 * Submits a cash collection payment and reports the outcome. onPreExecute shows a progress dialog
 * on the UI thread. doInBackground sends the amount, customer details, MPIN and the activity's
 * product, agreement and remarks values through RequestBuilder on a worker thread. onPostExecute
 * closes the dialog, blanks the MPIN field and then either shows the transaction message in a
 * dialog whose OK button leads to the login screen, or shows the returned text as an error.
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

/*
  Task to submit the details to bank server
 */
class SubmitCollectionTask extends AsyncTask<Void, Void, String> {

	/* The Context */
	final CashCollectionActivity activity;

	/* Progress bar dialog */
	ProgressBarDialog progressDialog;

	/* Intent values */
	String amount = null;
	String customerMobileNo = null;
	String customerName = null;
	String mpin = null;
	String extraInfo = null;

	/*
	  Initialize with values
	 */
	SubmitCollectionTask(CashCollectionActivity activity, String amount,
			String customerMobileNo, String customerName, String mpin, String extraInfo) {

		this.activity = activity;

		this.amount = amount;
		this.customerMobileNo = customerMobileNo;
		this.customerName = customerName;
		this.mpin = mpin;
		this.extraInfo = extraInfo;
	}

	/**
	 * amount, mpin and the customer values are fixed at construction. The uniqueIdField and
	 * remarksField text is read when the worker runs, so it reflects the screen at that moment.
	 */
	@Override
	protected String doInBackground(Void... params) {
		// Getting fields

		RequestBuilder requestBuilder = RequestBuilder.getInstance();

		// Returning response
		return requestBuilder.submitRequestWithFields(activity.productId,
				amount,
				activity.glMobile, mpin, activity.productType,
				activity.uniqueIdField.getText().toString(),
				customerName,
				customerMobileNo,
				activity.remarksField.getText().toString(), "");
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Dismiss the progress bar
		progressDialog.dismiss();

		// Setting the MPIN field to blank
		activity.mpinField.setText("");

		// This is a prefix match, not an exact one. "success" is seven characters, so substring(7)
		// keeps only what follows it; for example, "successABC" yields "ABC".
		if (result.startsWith("success")) {
			// The form is cleared before the dialog appears, so the fields are already empty
			// whatever the user does next.
			activity.clearFields();

			String transactionID = result.substring(7);

			// Showing a dialog with message
			Dialog loginRedirectDialog = new Dialog(activity);
			loginRedirectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loginRedirectDialog.setContentView(R.layout.dialog_one_btn_layout);
			// The dialog is not cancelable, so the back key cannot close it. Only OK closes it:
			// its LoginRedirectListener dismisses the dialog and starts the login activity with
			// FLAG_ACTIVITY_CLEAR_TOP.
			loginRedirectDialog.setCancelable(false);

			TextView title = (TextView) loginRedirectDialog
					.findViewById(R.id.lblTitle);
			title.setText("Info");

			TextView msg2 = (TextView) loginRedirectDialog
					.findViewById(R.id.lblMsg);
			msg2.setText(transactionID);

			Button okButton = (Button) loginRedirectDialog
					.findViewById(R.id.btnOk);
			okButton.setOnClickListener(new LoginRedirectListener(this,
					loginRedirectDialog));

			loginRedirectDialog.show();
		} else {
			AppUtils.showActivityResponseDialog(activity, result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Show the progress bar dialog
		progressDialog = new ProgressBarDialog(activity,
				"Request in progress, Please wait.");
		progressDialog.show();
	}

}
