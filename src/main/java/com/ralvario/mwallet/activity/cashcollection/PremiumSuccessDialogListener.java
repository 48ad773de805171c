/*
 * Dismisses the premium success dialog built by PremiumSubmitTask and opens LoginFragmentActivity
 * with CLEAR_TOP, which clears any activities stacked above an existing instance of it.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginFragmentActivity;

class PremiumSuccessDialogListener implements View.OnClickListener {
	private final Dialog dialog;
	final PremiumSubmitTask task;
	PremiumSuccessDialogListener(PremiumSubmitTask task,Dialog dialog) {
		this.task=task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(task.activity, LoginFragmentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		task.activity.startActivity(intent);
	}
}
