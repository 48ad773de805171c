/*
 * Fetches client rows for the activity's agent customer id and, on success, opens
 * CashCollectionClientOla. onPreExecute shows a progress dialog on the UI thread. doInBackground
 * runs the RequestBuilder call on a worker thread. onPostExecute dismisses the dialog, empties the
 * entry field and either starts the next screen or shows the returned text in a response dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

/*
  Async Task for showing Ola client's information
 */
class OlaTask extends AsyncTask<Void, Void, String> {

	/* The Context */
	final CashCollectionActivity activity;

	/* Progress bar dialog */
	ProgressBarDialog progressDialog;

	/*
	  Initialize with values
	 */
	OlaTask(CashCollectionActivity activity) {
		this.activity = activity;
	}

	/**
	 * agentCustomerId and productId are read from the activity when the task runs. productId is
	 * passed as a string, so no integer parsing happens here.
	 */
	@Override
	protected String doInBackground(Void... arg0) {
		// Getting the values

		RequestBuilder requestBuilder = RequestBuilder.getInstance();

		// Returning response
		return requestBuilder.fetchClientRows(activity.agentCustomerId,
				activity.glMobile, activity.productId);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Dismiss the progress bar
		progressDialog.dismiss();

		activity.uniqueIdField.setText("");

		// Only an exact "success" continues. The next screen receives the agent customer id under
		// "UniqueID", not the entered field text.
		if (result.equals("success")) {
			activity.uniqueIdField.setText("");

			Intent targetActivity = new Intent(activity,
					CashCollectionClientOla.class);
			targetActivity.putExtra("UniqueID", activity.agentCustomerId);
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
