/*
 * OK handler for BeneDeletionTask's success dialog. It dismisses the dialog, opens Remittance and
 * finishes the list activity, so going back does not return to the list.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralvario.mwallet.activity.Remittance;

class SuccessDialogOkListener implements OnClickListener {
	private final Dialog dialog;
	final BeneDeletionTask task;

	SuccessDialogOkListener(BeneDeletionTask task,
			Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(task.activity, Remittance.class);
		task.activity.startActivity(intent);
		// finish is called after startActivity, so the list activity leaves the back stack once
		// Remittance is opened.
		task.activity.finish();
	}
}
