/*
 * Closes the success dialog and opens LoginFragmentActivity through the task's activity.
 * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task forward and finishes the
 * activities above it.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginFragmentActivity;

class SuccessDialogListener implements View.OnClickListener {
	
	final SubmitTask submitTask;
	private final Dialog dialog;

	SuccessDialogListener(SubmitTask submitTask, Dialog dialog) {
		this.submitTask = submitTask;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(submitTask.activity, LoginFragmentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		submitTask.activity.startActivity(intent);
	}
}
