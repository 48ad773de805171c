/*
 * Submits an admin customer-update request off the UI thread. onPreExecute shows a progress
 * dialog, and doInBackground sends the customer URN, new mobile number and MPIN through
 * WalletApi.initiateCustomerTxn. onPostExecute passes the reply to handleResponse. A reply
 * beginning with "success" closes the input dialog and shows WalletApi.responseMessage in a
 * one-button dialog whose OK leads to OTP entry; any other reply is shown as a response dialog on
 * the admin activity.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class AdminRequestTask extends AsyncTask {
	ProgressBarDialog progressHelper;
	Dialog dialog;
	final Admin admin;

	public AdminRequestTask(Admin admin, Dialog dialog) {
		this.admin = admin;
		this.dialog = dialog;
	}

	protected String submitRequest(Void... params) {
		return WalletApi.initiateCustomerTxn(admin.customerUrn, admin.updateNewCustMobileInput.getText()
				.toString(), admin.mpinInput.getText().toString());
	}

	protected void handleResponse(String result) {
		progressHelper.dismissDialog();
		// Only the prefix is checked, so "success" followed by any further text still takes the
		// success path.
		if (result.startsWith("success")) {
			dialog.dismiss();
			Dialog infoDialog = new Dialog(admin.context);
			infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			infoDialog.setContentView(R.layout.dialog_one_btn_layout);
			// The dialog is not cancelable, so its OK button is the only way on to the OTP step.
			infoDialog.setCancelable(false);
			((TextView) infoDialog.findViewById(R.id.lblTitle)).setText("Info");
			((TextView) infoDialog.findViewById(R.id.lblMsg)).setText(WalletApi.responseMessage);
			Button btnOk = (Button) infoDialog.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new AdminConfirmListener(this, infoDialog));
			infoDialog.show();
		} else {
			AppUtils.showActivityResponseDialog((SherlockActivity) admin.context, result);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return submitRequest();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResponse((String) result);
	}

	@Override
	protected void onPreExecute() {
		progressHelper = new ProgressBarDialog(admin.context, "Request in process, Please wait.");
		progressHelper.showDialog();
	}

}
