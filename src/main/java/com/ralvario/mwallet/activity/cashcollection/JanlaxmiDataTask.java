/*
 * Fetches client records for the activity's unique id and, on success, opens
 * CashCollectionJanlaxmiClientData. onPreExecute shows a progress dialog on the UI thread.
 * doInBackground runs the RequestBuilder query on a worker thread. onPostExecute dismisses the
 * dialog, empties the entry field and either starts the next screen with the lookup values as
 * extras or shows the returned text in a response dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

/*
  Async Task for showing Janlaxmi client's information
 */
class JanlaxmiDataTask extends AsyncTask<Void, Void, String> {

	/* The Context */
	final CashCollectionActivity activity;

	/* Progress bar dialog */
	ProgressBarDialog progressDialog;

	/* Input key and inquiry level */
	String inputKey;
	String inquiryLevel;

	/*
	  Initialize with values
	 */
	JanlaxmiDataTask(CashCollectionActivity activity, String inputKey,
			String inquiryLevel) {
		this.activity = activity;

		this.inputKey = inputKey;
		this.inquiryLevel = inquiryLevel;
	}

	/**
	 * The request uses the activity's uniqueId, read when the task runs, plus the fixed value "1".
	 * inputKey and inquiryLevel are not sent; they only travel to the next screen as extras.
	 */
	@Override
	protected String doInBackground(Void... arg0) {
		// Getting the values

		RequestBuilder requestBuilder = RequestBuilder.getInstance();

		// Returning response
		return requestBuilder.fetchClientRecords(activity.uniqueId,
				activity.glMobile, "1");
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Dismiss the progress bar
		progressDialog.dismiss();

		// Cleared before the branch, so the field is empty after success or failure.
		activity.uniqueIdField.setText("");

		if (result.equals("success")) {
			Intent targetActivity = new Intent(activity,
					CashCollectionJanlaxmiClientData.class);
			// The next screen gets rawSubcategory under "EmailTemplate", plus the same uniqueId
			// that was used for the lookup.
			targetActivity.putExtra("EmailTemplate", activity.rawSubcategory);
			targetActivity.putExtra("UniqueID", activity.uniqueId);
			targetActivity.putExtra("clientID", activity.productId);
			targetActivity.putExtra("inputKey", inputKey);
			targetActivity.putExtra("inquiryLevel", inquiryLevel);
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
