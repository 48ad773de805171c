/*
 * Looks up the mobile number for admin.customerUrn off the main thread behind a progress dialog,
 * then either moves the admin flow on to the OTP dialog or shows the server's reply.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class ReloadTask extends AsyncTask<Void, Void, String> {
	final Admin admin;

	ProgressBarDialog progressDialog;
	Dialog dialog;

	public ReloadTask(Admin admin, Dialog dialog) {
		this.admin = admin;
		this.dialog = dialog;
	}

	@Override
	protected String doInBackground(Void... params) {

		return WalletApi.fetchMobileNumber(admin.customerUrn);

	}

	@Override
	protected void onPostExecute(String result) {
		progressDialog.dismissDialog();
		// Matches by prefix, so any reply beginning with "success" counts; the caller's dialog
		// stays open on failure.
		if (result.startsWith("success")) {
			dialog.dismiss();
			admin.showGenerateOtpDialog();
		} else {
			AppUtils.showActivityResponseDialog(
					(SherlockActivity) admin.context, result);
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressBarDialog(admin.context,
				"Request in process, Please wait.");
		progressDialog.showDialog();
	}

}
