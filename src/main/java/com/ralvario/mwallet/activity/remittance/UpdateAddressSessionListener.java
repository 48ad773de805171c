/*
 * Handles OK on UpdateAddressTask's session-timeout dialog. It closes the dialog, blanks the
 * static session key before anything else, and opens LoginScreen with FLAG_ACTIVITY_CLEAR_TOP
 * through the activity's context. Only then does it finish UpdateAddressActivity.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginScreen;
import com.ralvario.mwallet.util.WalletApi;

class UpdateAddressSessionListener implements View.OnClickListener 
{
	final UpdateAddressTask task;
	private final Dialog dialog;

	UpdateAddressSessionListener(UpdateAddressTask updateAddressTask, Dialog successDialog)
	{
		this.task = updateAddressTask;
		dialog = successDialog;
	}

	@Override
	public void onClick(View arg0) 
	{
		dialog.dismiss();			
		WalletApi.sessionKey = "";
		Intent intent = new Intent(task.activity.context, LoginScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);			
		task.activity.context.startActivity(intent);
		task.activity.finish();
	}
	
}
