/*
 * Handles OK on the one-button dialog FundTransferTask shows for statuses starting with "inco" or
 * "bloc". It always dismisses the dialog and finishes the task's activity. For a "bloc" status it
 * first clears WalletApi.sessionKey and starts LoginScreen with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.activity.LoginScreen;
import com.ralvario.mwallet.util.WalletApi;

class BlockedLogoutListener implements View.OnClickListener {
	private final Dialog dialog;
	final FundTransferTask task;
	private final String statusCode;

	BlockedLogoutListener(FundTransferTask task, Dialog dialog, String statusCode) {
		this.task = task;
		this.dialog = dialog;
		this.statusCode = statusCode;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();	
		if (statusCode.startsWith("bloc")) {		
			WalletApi.sessionKey="";			
			Intent intent = new Intent(task.context, LoginScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			task.context.startActivity(intent);
		}
		((SherlockActivity)task.context).finish();
	}
}
