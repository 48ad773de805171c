/*
 * OK handler for BeneDeletionTask's session-timeout dialog. It dismisses the dialog, empties
 * WalletApi.sessionKey, opens LoginScreen and finishes the list activity.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralvario.mwallet.activity.LoginScreen;
import com.ralvario.mwallet.util.WalletApi;

class TimeoutDialogOkListener implements OnClickListener {
	private final Dialog dialog;
	final BeneDeletionTask task;

	TimeoutDialogOkListener(BeneDeletionTask task,
			Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The key is emptied before navigating, so later calls do not reuse the timed-out session.
		WalletApi.sessionKey = "";
		// With FLAG_ACTIVITY_CLEAR_TOP, if LoginScreen is already in the task, the activities
		// above it are closed instead of a new copy being stacked.
		Intent intent = new Intent(task.activity, LoginScreen.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		task.activity.startActivity(intent);
		task.activity.finish();
	}
}
