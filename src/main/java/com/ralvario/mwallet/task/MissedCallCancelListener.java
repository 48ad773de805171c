package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the prompt without sending anything, so the transfer is not confirmed.
 */
class MissedCallCancelListener implements View.OnClickListener {
	private final Dialog dialog;
	final FundTransferTask task;

	MissedCallCancelListener(FundTransferTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
