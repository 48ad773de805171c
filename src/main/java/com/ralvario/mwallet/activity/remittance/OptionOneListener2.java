/*
 * Dismisses the authentication-type dialog and reports option "1" to the activity, just as
 * OptionTwoListener2 reports "2".
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class OptionOneListener2 implements View.OnClickListener
{
	private final Dialog dialog;
	final AccountToCashActivity activity;
	
	OptionOneListener2(AccountToCashActivity accountToCashActivity, Dialog authTypeDialog)
	{
		activity = accountToCashActivity;
		dialog = authTypeDialog;
	}

	@Override
	public void onClick(View arg0)
	{
		dialog.dismiss();

		activity.onAuthTypeSelected("1");

	}
	
}
