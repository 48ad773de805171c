/*
 * After the user acknowledges the download success dialog, closes it and opens the confirmation
 * dialog of the TwoWheelerReversalActivity, which the task's context must be.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.activity.insurance.TwoWheelerReversalActivity;

class ReversalDetailsOkListener implements View.OnClickListener {
	final ReversalDetailsTask task;
	private final Dialog dialog;
	
	ReversalDetailsOkListener(ReversalDetailsTask task1, Dialog dialog1) {
		task = task1;
		dialog = dialog1;
	}

	public void onClick(View view) {
		dialog.dismiss();
		((TwoWheelerReversalActivity) task.context).showConfirmationDialog();
	}
}
