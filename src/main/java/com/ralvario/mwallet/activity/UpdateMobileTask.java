/*
 * Completes a mobile number update by sending admin.customerUrn, admin.lastValue and the typed OTP
 * to WalletApi.updateCustomerMobile in the background, behind a progress dialog.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class UpdateMobileTask extends AsyncTask<Void, Void, String> {
	final Admin admin;

	ProgressBarDialog progressDialog;
	Dialog dialog;

	public UpdateMobileTask(Admin admin, Dialog dialog) {
		this.admin = admin;
		this.dialog = dialog;
	}

	@Override
	protected String doInBackground(Void... params) {

		return WalletApi.updateCustomerMobile(admin.customerUrn,
				admin.lastValue, admin.otpInput.getText().toString());

	}

	@Override
	protected void onPostExecute(String result) {

		progressDialog.dismissDialog();
		dialog.dismiss();
		// Any reply starting with "success" counts, and a fixed message is shown instead of the
		// server text; the input dialog is already dismissed either way.
		if (result.startsWith("success")) {
			AppUtils.showInfoDialog(admin.context, "Info",
					"Mobile no Updated successfully", false);
		} else {
			AppUtils
					.showActivityResponseDialog(
							(SherlockActivity) admin.context, result);
		}
	}

	@Override
	protected void onPreExecute() {
		// Created here on the main thread before doInBackground starts, so onPostExecute can rely
		// on it being set.
		progressDialog = new ProgressBarDialog(admin.context,
				"Request in process, Please wait.");
		progressDialog.showDialog();
	}

}
