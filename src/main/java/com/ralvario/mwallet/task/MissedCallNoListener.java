/*
 * NO in the continue-with-missed-call prompt only dismisses that prompt, so the OTP dialog stays
 * available for entry.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

class MissedCallNoListener implements View.OnClickListener {
	private final Dialog dialog;
	final FundTransferTask task;

	MissedCallNoListener(FundTransferTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
