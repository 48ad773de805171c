/*
 * Sends the old, new and confirmation passwords from the admin screen to WalletApi.changePassword
 * on a background thread, with a progress dialog shown from onPreExecute until the reply arrives.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class SubmitContactTask extends AsyncTask<Void, Void, String> {
	final Admin admin;

	ProgressBarDialog progressDialog;
	Dialog dialog;

	public SubmitContactTask(Admin admin, Dialog dialog) {
		this.admin = admin;
		this.dialog = dialog;
	}

	@Override
	protected String doInBackground(Void... params) {

		return WalletApi.changePassword(admin.oldPasswordInput.getText()
				.toString(), admin.newPasswordInput.getText().toString(),
				admin.confirmPasswordInput.getText().toString());

	}

	@Override
	protected void onPostExecute(String result) {

		progressDialog.dismissDialog();
		// The input dialog closes on either outcome, so a failed attempt means reopening it and
		// typing the values again.
		dialog.dismiss();
		// Only an exact "success" reply counts, and the text shown then comes from
		// WalletApi.responseMessage, not from result.
		if (result.equals("success")) {
			AppUtils.showInfoDialog(admin.context, "Info",
					WalletApi.responseMessage, false);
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
