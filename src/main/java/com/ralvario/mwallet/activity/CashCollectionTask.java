/*
 * Loads the client configuration off the UI thread and, on success, opens the cash collection
 * screen. Any other result string is shown to the user in a message dialog.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.activity.cashcollection.CashCollectionActivity;
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class CashCollectionTask extends AsyncTask<Void, Void, String> {
	

	final MenuFragment menuFragment;
	ProgressBarDialog progressDialog;
	
	CashCollectionTask(MenuFragment fragment) {
		menuFragment=fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Created and shown on the UI thread before the background call starts, and dismissed in
		// onPostExecute whatever the outcome.
		progressDialog = new ProgressBarDialog(menuFragment.c,
				"Fetching Client data,Please wait...");
		progressDialog.showDialog();
	}

	@Override
	protected String doInBackground(Void... arg0) {
			return RequestBuilder.getInstance().fetchClientConfig();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();

		// Success is reported by the exact string "success", and any other text is treated as the
		// error message to display.
		if (result.equals("success")) {
			Intent i = new Intent(menuFragment.c,CashCollectionActivity.class);
			menuFragment.startActivity(i);

		} else {
			AppUtils.showActivityResponseDialog(menuFragment.getActivity(),
					result);
		}
	}
}
