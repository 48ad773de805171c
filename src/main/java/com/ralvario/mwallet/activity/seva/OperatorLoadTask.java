/*
 * Fetches the mobile operator list off the UI thread for MobileRechargeActivity. A progress dialog
 * is shown first, WalletApi.fetchMobileOperators runs in the background, and a success result
 * builds the activity's form; any other result is shown as an error.
 */
package com.ralvario.mwallet.activity.seva;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class OperatorLoadTask extends AsyncTask<Void, Void, String> {
	ProgressBarDialog progressDialog;
	final MobileRechargeActivity f;
	
	OperatorLoadTask(MobileRechargeActivity _f) {
		f = _f;
	}

	protected String fetchData(Void... arg0) {
		return WalletApi.fetchMobileOperators();
	}

	protected void handleResult(String resultStr) {
		// Set in onPreExecute, which runs before this, so the dialog is dismissed on both
		// outcomes.
		progressDialog.dismissDialog();

		if (resultStr.equals("success")) {
			f.setupViews();
		} else {
			AppUtils.showActivityErrorDialogV2(f, resultStr);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchData(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		String message = "Request in process, Please wait.";
		progressDialog = new ProgressBarDialog(f.context, message);
		progressDialog.showDialog();
	}
}
