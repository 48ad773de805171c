/*
 * Dismisses the authentication-type dialog and reports option "2" to the activity, just as
 * OptionOneListener2 reports "1".
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class OptionTwoListener2 implements View.OnClickListener
{
	private final Dialog dialog;
	final AccountToCashActivity activity;
	
	OptionTwoListener2(AccountToCashActivity accountToCashActivity, Dialog authTypeDialog)
	{
		activity = accountToCashActivity;
		dialog = authTypeDialog;
	}

	@Override
	public void onClick(View arg0)
	{
		dialog.dismiss();

		activity.onAuthTypeSelected("2");

	}
	
}
