/*
 * Handles OK on the blocked-account dialog from FetchReversalTask. It clears the customer mobile
 * input, finishes the reversal activity and starts LoginScreen with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginScreen;
import com.ralvario.mwallet.util.WalletApi;

class ReversalBlockedOkListener implements View.OnClickListener
{
	private final Dialog dialog;
	final FetchReversalTask task;	

	ReversalBlockedOkListener(FetchReversalTask fetchReversalTask, Dialog successDialog)
	{
		this.task = fetchReversalTask;
		dialog = successDialog;
	}

	@Override
	public void onClick(View arg0) 
	{
		dialog.dismiss();
		task.activity.custRemMobInput.setText("");
		Intent intent = new Intent(task.activity, LoginScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		task.activity.finish();
		task.activity.startActivity(intent);
		// The session key is static, so blanking it affects every screen that reads
		// WalletApi.sessionKey.
		WalletApi.sessionKey="";
	}	

}
