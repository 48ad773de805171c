/*
 * Dismisses its dialog, then finishes the activity held as the task's context. FundTransferTask
 * wires it to YES in its NEFT prompt.
 */
package com.ralvario.mwallet.task;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class DismissFinishListener implements View.OnClickListener {
	private final Dialog dialog;
	final FundTransferTask task;

	DismissFinishListener(FundTransferTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		((Activity)task.context).finish();
	}
}
