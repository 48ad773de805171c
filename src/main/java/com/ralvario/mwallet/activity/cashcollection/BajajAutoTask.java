/*
 * Looks up a client by agreement number and, on success, opens the client detail screen.
 * onPreExecute shows a progress dialog on the UI thread. doInBackground then sends the request
 * through RequestBuilder on a worker thread. onPostExecute closes that dialog, empties the entry
 * field and either starts CashCollectionClientBajajAuto or shows the returned text in a response
 * dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

/*
  Async Task for showing Bajaj Auto client's information
 */
class BajajAutoTask extends AsyncTask<Void, Void, String> {

	/* The Context */
	final CashCollectionActivity activity;

	/* Progress bar dialog */
	ProgressBarDialog progressDialog;

	/* AgreementNo */
	String agreementNo = null;

	/*
	  Initialize with values
	 */
	BajajAutoTask(CashCollectionActivity activity, String agreementNo) {
		this.activity = activity;

		// The agreement number is fixed here, so later edits on screen change neither the request
		// nor the "URNBajajauto" extra.
		this.agreementNo = agreementNo;
	}

	/**
	 * productId must hold a decimal integer, or Integer.parseInt throws on the worker thread.
	 * glMobile and productId are read from the activity when the task runs, not when it is built.
	 */
	@Override
	protected String doInBackground(Void... params) {
		// Getting the values

		RequestBuilder requestBuilder = RequestBuilder.getInstance();

		// Returning response
		return requestBuilder.fetchDetailsWithDistrict(agreementNo,
				activity.glMobile, Integer.parseInt(activity.productId));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Dismiss the progress bar
		progressDialog.dismiss();

		activity.uniqueIdField.setText("");

		// Only the exact string "success" opens the next screen; any other result is shown to the
		// user as the message.
		if (result.equals("success")) {
			Intent targetActivity = new Intent(activity,
					CashCollectionClientBajajAuto.class);
			targetActivity.putExtra("clientID", activity.productId);
			targetActivity.putExtra("URNBajajauto", agreementNo);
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
