/*
 * Closes the confirmation dialog and starts a TransferRequestTask with request type "2", passing
 * on the activity's new-customer flag and bank index.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.task.TransferRequestTask;

class BeneRegCancelListener implements View.OnClickListener {

	final SinScreenBeneRegAToCActivity activity;
	private final Dialog dialog;

	BeneRegCancelListener(SinScreenBeneRegAToCActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Unlike the confirm button, no network check runs before this task starts.
		new TransferRequestTask(activity.context, "2", activity.isNewCustomer,
				activity.bankIndex).execute(new Void[0]);
	}
}
