/*
 * Closes the transfer confirmation dialog and finishes the task's activity. The context must be a
 * SherlockActivity, or the cast throws ClassCastException.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;

class ExitAfterConfirmListener implements View.OnClickListener {
	private final Dialog dialog;
	final FundTransferTask task;

	ExitAfterConfirmListener(FundTransferTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		((SherlockActivity)task.context).finish();
	}
}
