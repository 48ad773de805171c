/*
 * Inquires field values for the activity's shipper code and, on success, opens
 * CashCollectionClientOlaStore. onPreExecute shows a progress dialog on the UI thread.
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
  Async Task for showing Ola Store client's information
 */
class OlaStoreTask extends AsyncTask<Void, Void, String> {

	/* The Context */
	final CashCollectionActivity activity;

	/* Progress bar dialog */
	ProgressBarDialog progressDialog;

	/*
	  Initialize with values
	 */
	OlaStoreTask(CashCollectionActivity activity) {
		this.activity = activity;
	}

	/**
	 * shipperCode and productId are read from the activity when the task runs. productId must hold
	 * a decimal integer, or Integer.parseInt throws on the worker thread.
	 */
	@Override
	protected String doInBackground(Void... arg0) {
		// Getting the values

		RequestBuilder requestBuilder = RequestBuilder.getInstance();

		// Returning response
		return requestBuilder.inquireFieldValues(activity.shipperCode,
				activity.glMobile, Integer.parseInt(activity.productId));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Dismiss the progress bar
		progressDialog.dismiss();

		activity.uniqueIdField.setText("");

		// Only an exact "success" continues. On success, the next screen receives the shipper code
		// under the "UniqueID" extra.
		if (result.equals("success")) {
			activity.uniqueIdField.setText("");

			Intent targetActivity = new Intent(activity,
					CashCollectionClientOlaStore.class);
			targetActivity.putExtra("UniqueID", activity.shipperCode);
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
