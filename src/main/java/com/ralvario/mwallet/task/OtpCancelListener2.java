/*
 * Closes the OTP entry dialog without validating or submitting anything, so no reversal is
 * started.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

class OtpCancelListener2 implements View.OnClickListener {
	final OtpRequestTask task;
	private final Dialog dialog;

	OtpCancelListener2(OtpRequestTask task1, Dialog dialog1) {
		super();
		task = task1;
		dialog = dialog1;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
