/*
 * Closes the OTP dialog and removes the pending timeout, so the missed-call question does not
 * appear later.
 */
package com.ralvario.mwallet.task;

import android.view.View;

class OtpCancelListener implements View.OnClickListener {
	final FundTransferTask task;

	OtpCancelListener(FundTransferTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.otpDialog.dismiss();
		task.handler.removeCallbacks(task.timeoutRunnable);		
	}
}
