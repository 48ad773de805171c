/*
 * Fetches the insurance product list in the background, then opens the Insurance screen when the
 * result is "success". Any other result is shown as a message over the menu's activity.
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class InsuranceProductsTask extends AsyncTask<Void, Void, String> {

	final MenuFragment menuFragment;
	ProgressBarDialog progressDialog;
	
	InsuranceProductsTask(MenuFragment fragment) {
		menuFragment=fragment;
	}

	@Override
	protected void onPreExecute() {
		// Built and shown on the UI thread before doInBackground runs.
		progressDialog = new ProgressBarDialog(menuFragment.c,
				"Fetching product details,Please wait...");
		progressDialog.showDialog();
	}

	@Override
	protected String doInBackground(Void... arg0) {
		return WalletApi.fetchInsuranceProducts();
	}

	@Override
	protected void onPostExecute(String result) {
		// Dismissed before either branch, so the progress dialog never stays on top of the next
		// screen or the error dialog.
		progressDialog.dismissDialog();

		if (result.equals("success")) {
			
			Intent i = new Intent(menuFragment.c, Insurance.class);
			menuFragment.startActivity(i);

		} else {
			AppUtils.showActivityResponseDialog(menuFragment.getActivity(),
					result);
		}
	}
}
