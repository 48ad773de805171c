/*
 * Ends the expired session from the timeout dialog: it closes the dialog, empties
 * WalletApi.sessionKey, starts LoginScreen with FLAG_ACTIVITY_CLEAR_TOP and finishes the current
 * screen.
 */
package com.ralvario.mwallet.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralvario.mwallet.activity.LoginScreen;
import com.ralvario.mwallet.util.WalletApi;

class SessionTimeoutClickListener implements OnClickListener {
	final OtpRequestTask2 requestTask;
	private final Dialog dialog;

	SessionTimeoutClickListener(OtpRequestTask2 otpRequestTask2, Dialog openDialog) {
		this.requestTask = otpRequestTask2;
		this.dialog = openDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		WalletApi.sessionKey = "";
		Intent loginIntent = new Intent(requestTask.context, LoginScreen.class).setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The context is cast to Activity only after LoginScreen is started, so a non-Activity
		// context throws ClassCastException after the login screen has already been launched.
		requestTask.context.startActivity(loginIntent);
		((Activity) requestTask.context).finish();
	}
}
