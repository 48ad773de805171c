/*
 * Confirms logout from the main menu: it closes the confirmation dialog, then starts a LogoutTask
 * for that menu.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.task.LogoutTask;

class DialogConfirmClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final MainMenu mainMenu;

	DialogConfirmClickListener(MainMenu obj, Dialog dialog1) {
		mainMenu = obj;
		dialog = dialog1;
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed first, so it is gone while the logout runs.
		dialog.dismiss();
		(new LogoutTask(mainMenu)).execute(new Void[0]);
	}
}
