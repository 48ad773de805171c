/*
 * Dismisses the missed-call prompt and sends the confirmation with action "2" and task.otp, which
 * stays null if no OTP was entered.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

class MissedCallOkListener implements View.OnClickListener {
	private final Dialog dialog;
	final FundTransferTask task;

	MissedCallOkListener(FundTransferTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		task.sendRequest("2", task.otp);
	}
}
