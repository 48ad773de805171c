/*
 * Submits a customer URN with the old, new and confirmed mobile numbers to
 * WalletApi.changeMobileNumber in the background, showing a progress dialog meanwhile and
 * reporting the outcome on the admin's context.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class SubmitDetailsTask extends AsyncTask<Void, Void, String> {
	final Admin admin;

	ProgressBarDialog progressDialog;
	Dialog dialog;

	public SubmitDetailsTask(Admin admin, Dialog dialog) {
		this.admin = admin;
		this.dialog = dialog;
	}

	@Override
	protected String doInBackground(Void... params) {

		return WalletApi.changeMobileNumber(
				admin.custUrnInput.getText().toString(),
				admin.oldCustMobileInput.getText().toString(),
				admin.newCustMobileInput.getText().toString(),
				admin.confirmCustMobileInput.getText().toString());

	}

	@Override
	protected void onPostExecute(String result) {

		progressDialog.dismissDialog();
		// Closes the input dialog before checking the reply, so it is gone whether the change
		// succeeded or not.
		dialog.dismiss();
		if (result.equals("success")) {
			AppUtils.showInfoDialog(admin.context, "Info",
					WalletApi.responseMessage, false);
		} else {
			// admin.context must be a SherlockActivity, or this cast throws.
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
