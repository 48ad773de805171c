/*
 * Fetches agent fields for the activity's sfxId and, on success, opens
 * CashCollectionClientShadowFax. onPreExecute shows a progress dialog on the UI thread.
 * doInBackground runs the RequestBuilder call on a worker thread. onPostExecute dismisses the
 * dialog, empties the entry field and either starts the next screen or shows the returned text in
 * a response dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

/*
  Async Task for showing Shadow FAX client's information
 */
class ShadowFaxTask extends AsyncTask<Void, Void, String> {

	/* The Context */
	final CashCollectionActivity activity;

	/* Progress bar dialog */
	ProgressBarDialog progressDialog;

	/* Input key */
	String inputKey;

	/*
	  Initialize with values
	 */
	ShadowFaxTask(CashCollectionActivity activity, String inputKey) {
		this.activity = activity;

		this.inputKey = inputKey;
	}

	/**
	 * The request uses activity.sfxId, read when the task runs, rather than the inputKey given to
	 * the constructor. productId must hold a decimal integer, or Integer.parseInt throws.
	 */
	@Override
	protected String doInBackground(Void... arg0) {
		// Getting the values

		RequestBuilder requestBuilder = RequestBuilder.getInstance();

		// Returning response
		return requestBuilder.fetchAgentFields(activity.sfxId,
				activity.glMobile, Integer.parseInt(activity.productId));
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
					CashCollectionClientShadowFax.class);
			targetActivity.putExtra("clientID", activity.productId);
			// The same sfxId used in the request is forwarded, so the next screen sees the value
			// that was looked up.
			targetActivity.putExtra("SFXID", activity.sfxId);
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
