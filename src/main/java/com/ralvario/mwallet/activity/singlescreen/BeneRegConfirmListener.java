/*
 * Confirm button of the registration dialog: with a network connection it closes the dialog and
 * starts a TransferRequestTask with request type "1"; without one it shows the network-unavailable
 * message.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;

class BeneRegConfirmListener implements View.OnClickListener {

	final SinScreenBeneRegAToCActivity activity;
	private final Dialog dialog;

	BeneRegConfirmListener(SinScreenBeneRegAToCActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isNetworkAvailable(activity)) {
			dialog.dismiss();
			new TransferRequestTask(activity.context, "1", activity.isNewCustomer,
					activity.bankIndex).execute(new Void[0]);
		} else {
			// The dialog stays open in this branch, so the user can tap confirm again once
			// connected.
			AppUtils.showInfoDialog(activity, "Info",
					activity.getResources().getString(R.string.network_unavailable),
					false);
		}
	}
}
