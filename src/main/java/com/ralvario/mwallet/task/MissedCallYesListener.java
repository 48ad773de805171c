/*
 * Switches from OTP entry to the missed-call route. It closes this prompt and the OTP dialog, then
 * asks the user for a missed call.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

class MissedCallYesListener implements View.OnClickListener {
	private final Dialog dialog;
	final FundTransferTask task;

	MissedCallYesListener(FundTransferTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		task.otpDialog.dismiss();;
		task.showMissedCallPrompt();
	}
}
