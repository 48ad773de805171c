/*
 * Fetches client fields for an entered key and, on success, opens
 * CashCollectionClientICICIPRUEData. onPreExecute shows a progress dialog on the UI thread before
 * doInBackground queries RequestBuilder on a worker thread. onPostExecute dismisses that dialog,
 * empties both entry fields and either starts the next screen or shows the returned text in a
 * response dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

/*
  Async Task for showing ICICI PRU eData client's information
 */
class ICICIPRUEDataTask extends AsyncTask<Void, Void, String> {

	/* The Context */
	final CashCollectionActivity activity;

	/* Progress bar dialog */
	ProgressBarDialog progressDialog;

	/* Input key and inquiry level */
	String inputKey;
	/**
	 * inquiryLevel is not sent in the request; it only reaches the next screen as the
	 * "InquiryLevel" extra.
	 */
	String inquiryLevel;

	/*
	  Initialize with values
	 */
	ICICIPRUEDataTask(CashCollectionActivity activity,
			String inputKey, String inquiryLevel) {
		this.activity = activity;

		this.inputKey = inputKey;
		this.inquiryLevel = inquiryLevel;
	}

	/**
	 * Unlike most sibling tasks, productId goes to the request as a string, so no integer parsing
	 * happens before the call.
	 */
	@Override
	protected String doInBackground(Void... arg0) {
		// Getting the values

		RequestBuilder requestBuilder = RequestBuilder.getInstance();

		// Returning response
		return requestBuilder.fetchClientFields(activity.productId,
				activity.glMobile, inputKey);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Dismiss the progress bar
		progressDialog.dismiss();

		// Both entry fields are cleared before the branch, so they end up empty after success and
		// after failure alike.
		activity.appNoField.setText("");
		activity.policyNoField.setText("");

		if (result.equals("success")) {
			Intent targetActivity = new Intent(activity,
					CashCollectionClientICICIPRUEData.class);
			targetActivity.putExtra("inputKey", inputKey);
			targetActivity.putExtra("InquiryLevel", inquiryLevel);
			targetActivity.putExtra("clientID", activity.productId);
			targetActivity.putExtra("GLMobile", activity.glMobile);
			activity.startActivity(targetActivity);
		} else {
			AppUtils.showActivityResponseDialog(activity, result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Show the progress bar dialog
		progressDialog = new ProgressBarDialog(activity,
				"Request in process, Please wait.");
		progressDialog.show();
	}
}
