/*
 * Fetches detail rows for an agreement number and, on success, opens CashCollectionClientLnT.
 * onPreExecute shows a progress dialog on the UI thread. doInBackground sends the RequestBuilder
 * query on a worker thread. onPostExecute dismisses the dialog, empties the entry field and either
 * starts the next screen or shows the returned text in a response dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

/*
  Async Task for showing L&T client's information
 */
class LnTTask extends AsyncTask<Void, Void, String> {

	/* The Context */
	final CashCollectionActivity activity;

	/* Progress bar dialog */
	ProgressBarDialog progressDialog;

	/* AgreeNo */
	String agreementNo;

	/*
	  Initialize with values
	 */
	LnTTask(CashCollectionActivity activity, String agreeNo) {
		this.activity = activity;

		// Fixed at construction, so later edits on screen change neither the request nor the
		// "AgreeNo" extra.
		agreementNo = agreeNo;
	}

	/**
	 * productId must hold a decimal integer, or Integer.parseInt throws on the worker thread.
	 */
	@Override
	protected String doInBackground(Void... params) {
		// Getting the values

		RequestBuilder requestBuilder = RequestBuilder.getInstance();

		// Returning response
		return requestBuilder.fetchDetailRows(agreementNo,
				activity.glMobile, Integer.parseInt(activity.productId));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Dismiss the progress bar
		progressDialog.dismiss();

		activity.uniqueIdField.setText("");

		// Only an exact "success" opens the next screen; anything else is shown as the message.
		if (result.equals("success")) {
			Intent targetActivity = new Intent(activity,
					CashCollectionClientLnT.class);
			targetActivity.putExtra("clientID", activity.productId);
			targetActivity.putExtra("AgreeNo", agreementNo);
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
