/*
 * Fetches client information for the activity's unique id and, on success, opens
 * CashCollectionClientUjjivan. onPreExecute shows a progress dialog on the UI thread.
 * doInBackground queries CashCollectionClient rather than RequestBuilder on a worker thread.
 * onPostExecute dismisses the dialog, empties the entry field and either starts the next screen or
 * shows the returned text in a response dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.CashCollectionClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

/*
  Async Task for showing Ujjivan client's information
 */
class UjjivanTask extends AsyncTask<Void, Void, String> {

	/* The Context */
	final CashCollectionActivity activity;

	/* Progress bar dialog */
	ProgressBarDialog progressDialog;

	/*
	  Initialize with values
	 */
	UjjivanTask(CashCollectionActivity activity) {
		this.activity = activity;

	}

	/**
	 * uniqueId and glMobile are read from the activity when the task runs. Nothing is parsed, so
	 * productId carries no numeric precondition here.
	 */
	@Override
	protected String doInBackground(Void... arg0) {
		CashCollectionClient cashCollectionClient = CashCollectionClient
				.getInstance();

		// Returning response
		return cashCollectionClient.fetchClientInfo(activity.uniqueId,
				activity.glMobile);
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
					CashCollectionClientUjjivan.class);
			// The next screen gets rawSubcategory under "EmailTemplate" and the same uniqueId that
			// was looked up.
			targetActivity.putExtra("EmailTemplate", activity.rawSubcategory);
			targetActivity.putExtra("UniqueID", activity.uniqueId);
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
