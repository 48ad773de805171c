/*
 * Handles OK on the non-cancelable session-timeout dialog raised after a fetch: it closes the
 * dialog, blanks WalletApi.sessionKey, opens LoginScreen with FLAG_ACTIVITY_CLEAR_TOP and finishes
 * the current screen, so the task's context must be an Activity.
 */
package com.ralvario.mwallet.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginScreen;
import com.ralvario.mwallet.util.WalletApi;

class CashPaybackFetchTimeoutListener implements View.OnClickListener {
	final CashPaybackWDFetchTask task;
	private final Dialog dialog;
	CashPaybackFetchTimeoutListener(CashPaybackWDFetchTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		WalletApi.sessionKey = "";
		Intent intent = new Intent(task.context, LoginScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		task.context.startActivity(intent);
		((Activity)task.context).finish();
	}
}
