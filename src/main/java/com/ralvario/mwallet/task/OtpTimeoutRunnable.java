/*
 * Posted after Constants.otpTimeout for action "4" only. It clears any partly typed OTP and offers
 * the missed-call alternative.
 */
package com.ralvario.mwallet.task;

import android.widget.EditText;

class OtpTimeoutRunnable implements Runnable {
	private final EditText otpInput;
	final FundTransferTask task;

	OtpTimeoutRunnable(FundTransferTask task, EditText otpInput) {
		this.task = task;
		this.otpInput = otpInput;
	}

	@Override
	public void run() {
		otpInput.setText("");
		task.showMissedCallDialog();
	}
}
