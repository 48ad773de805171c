/*
 * Leaves the reversal flow after success. It dismisses the dialog, finishes AadharReversalList
 * reached through the task's activity field, and starts AadharCard with FLAG_ACTIVITY_CLEAR_TOP,
 * which removes activities above an existing AadharCard in the task.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.AadharCard;

class ReturnHomeClickListener implements View.OnClickListener {
	final ConfirmReversalTask activity;
	private final Dialog dialog;

	ReturnHomeClickListener(ConfirmReversalTask activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismiss dialog
		dialog.dismiss();
		// loads home screen
		Intent intent = new Intent(activity.activity.context,AadharCard.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.activity.finish();
		activity.activity.startActivity(intent);
	}
}
