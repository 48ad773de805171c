/*
 * Cancels OTP entry by closing the screen's OTP dialog and removing its pending timeout runnable,
 * so that runnable no longer fires.
 */
package com.ralvario.mwallet.task;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final TransferRequestTask screen;

	CancelClickListener(TransferRequestTask basetask) {
		super();
		screen = basetask;
	}

	public void onClick(View view) {
		screen.otpDialog.dismiss();
		screen.timeoutHandler.removeCallbacks(screen.timeoutRunnable);
	}
}
