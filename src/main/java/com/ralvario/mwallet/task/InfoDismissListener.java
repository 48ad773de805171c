/*
 * Dismisses the static FundTransferTask.infoDialog, the OTP validation error dialog, not a dialog
 * passed in.
 */
package com.ralvario.mwallet.task;

import android.view.View;

class InfoDismissListener implements View.OnClickListener {
	final FundTransferTask task;

	InfoDismissListener(FundTransferTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		FundTransferTask.infoDialog.dismiss();
	}
}
