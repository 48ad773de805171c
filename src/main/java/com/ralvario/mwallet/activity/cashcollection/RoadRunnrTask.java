/*
 * Looks up a customer by mobile number and, on success, opens CashCollectionClientRoadRunnr.
 * onPreExecute shows a progress dialog on the UI thread. doInBackground runs the RequestBuilder
 * query on a worker thread. onPostExecute dismisses the dialog, empties the customer mobile field
 * and either starts the next screen or shows the returned text in a response dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

/*
  Async Task for showing RoadRunnr client's information
 */
class RoadRunnrTask extends AsyncTask<Void, Void, String> {

	/* The Context */
	final CashCollectionActivity activity;

	/* Progress bar dialog */
	ProgressBarDialog progressDialog;

	/* Customer Mobile */
	String roadRunnrMobile = null;

	/*
	  Initialize with values
	 */
	RoadRunnrTask(CashCollectionActivity activity,
			String roadRunnrCustomerMobile) {
		this.activity = activity;

		// The mobile number is fixed here, and the same value is sent in the request and forwarded
		// as the "RoadRunnrMobile" extra.
		roadRunnrMobile = roadRunnrCustomerMobile;
	}

	/**
	 * productId must hold a decimal integer, or Integer.parseInt throws on the worker thread.
	 */
	@Override
	protected String doInBackground(Void... params) {
		// Getting the values

		RequestBuilder requestBuilder = RequestBuilder.getInstance();

		// Returning response
		return requestBuilder.fetchCustomerFields(roadRunnrMobile,
				activity.glMobile, Integer.parseInt(activity.productId));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Dismiss the progress bar
		progressDialog.dismiss();

		// This task clears custMobileField rather than uniqueIdField, and it does so after both
		// success and failure.
		activity.custMobileField.setText("");

		if (result.equals("success")) {
			Intent targetActivity = new Intent(activity,
					CashCollectionClientRoadRunnr.class);
			targetActivity.putExtra("clientID", activity.productId);
			targetActivity.putExtra("RoadRunnrMobile", roadRunnrMobile);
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
