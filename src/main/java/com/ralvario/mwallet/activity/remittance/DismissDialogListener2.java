/*
 * Only dismisses the dialog it was built with; the stored activity reference is not read in
 * onClick.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener 
{
	private final Dialog dialog;
	final AccountToCashActivity activity;
	
	DismissDialogListener2(AccountToCashActivity accountToCashActivity, Dialog accountTransferDialog)
	{
		activity = accountToCashActivity;
		dialog = accountTransferDialog;
	}

	@Override
	public void onClick(View arg0) 
	{
		dialog.dismiss();
	}
	
}
