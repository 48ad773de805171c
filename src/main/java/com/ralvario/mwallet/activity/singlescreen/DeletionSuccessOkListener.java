/*
 * OK handler of the deletion success dialog: closes the dialog, opens the Remittance screen and
 * finishes the deletion activity so it is removed from the back stack.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.Remittance;

class DeletionSuccessOkListener implements View.OnClickListener {

	final BeneDeletionTask task;
	private final Dialog dialog;

	DeletionSuccessOkListener(BeneDeletionTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(task.activity, Remittance.class);
		task.activity.startActivity(intent);
		task.activity.finish();
	}
}
