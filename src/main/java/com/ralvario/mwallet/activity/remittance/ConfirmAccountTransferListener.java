/*
 * Confirms an account transfer by closing its dialog and starting a RemittanceRequestTask.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class ConfirmAccountTransferListener implements View.OnClickListener
{
	private final Dialog dialog;
	final AccountToCashActivity activity;
	
	ConfirmAccountTransferListener(AccountToCashActivity accountToCashActivity, Dialog accountTransferDialog)
	{
		activity = accountToCashActivity;
		dialog = accountTransferDialog;
	}

	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();
		// Type "2" makes RemittanceRequestTask call the OTP retry service, and the empty data
		// string is not read on that path.
		new RemittanceRequestTask(activity, "2", "").execute(new Void[0]);	
	}
	
}
