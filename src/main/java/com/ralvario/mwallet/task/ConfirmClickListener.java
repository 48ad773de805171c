/*
 * Closes both the dialog it was built with and the screen's OTP dialog before asking the screen to
 * show the missed-call dialog.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final TransferRequestTask screen;
	private final Dialog dialog;

	ConfirmClickListener(TransferRequestTask basetask, Dialog dialog1) {
		super();
		screen = basetask;
		dialog = dialog1;
	}

	public void onClick(View view) {
		dialog.dismiss();
		screen.otpDialog.dismiss();
		screen.showMissedCallDialog();
	}
}
