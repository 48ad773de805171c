/*
 * Sends the old, new and confirmed mobile numbers to WalletApi.requestMobileChange off the main
 * thread and reports the reply, keeping a progress dialog up in between.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class SubmitReferenceTask extends AsyncTask<Void, Void, String> {
	final Admin admin;

	ProgressBarDialog progressDialog;
	Dialog dialog;

	public SubmitReferenceTask(Admin admin, Dialog dialog) {
		this.admin = admin;
		this.dialog = dialog;
	}

	@Override
	protected String doInBackground(Void... params) {

		// The three values are read from admin's input fields when the background step runs, not
		// when the task is built.
		return WalletApi.requestMobileChange(admin.oldMobileInput.getText()
				.toString(), admin.newMobileInput.getText().toString(),
				admin.confirmMobileInput.getText().toString());

	}

	@Override
	protected void onPostExecute(String result) {

		progressDialog.dismissDialog();
		// The input dialog closes whatever the outcome; any reply other than "success" goes to the
		// response dialog.
		dialog.dismiss();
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
