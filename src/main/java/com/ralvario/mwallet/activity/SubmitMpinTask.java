/*
 * Changes the MPIN through WalletApi.changeMpin using the old, new and confirmation values from
 * the admin screen, with a progress dialog covering the background call.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class SubmitMpinTask extends AsyncTask<Void, Void, String> {
	final Admin admin;

	ProgressBarDialog progressDialog;
	Dialog dialog;

	public SubmitMpinTask(Admin admin, Dialog dialog) {
		this.admin = admin;
		this.dialog = dialog;
	}

	@Override
	protected String doInBackground(Void... params) {

		return WalletApi.changeMpin(admin.oldMpinInput.getText().toString(),
				admin.newMpinInput.getText().toString(), admin.confirmMpinInput
						.getText().toString());

	}

	@Override
	protected void onPostExecute(String result) {
		progressDialog.dismissDialog();
		// The input dialog is dismissed only on an exact "success", so after a failure it stays
		// open with the typed values for another try.
		if (result.equals("success")) {
			dialog.dismiss();
			// Constants.isPaused is cleared only after a successful change.
			Constants.isPaused = false;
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
