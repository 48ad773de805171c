/*
 * Closes its dialog and opens the login screen over the carded insurance activity, without
 * finishing that activity or clearing the back stack.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginFragmentActivity;

class LoginDialogListener implements View.OnClickListener
{
	final CardedInsurance activity;
	private final Dialog dialog;
	
	LoginDialogListener(CardedInsurance activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();					
		Intent i = new Intent(activity, LoginFragmentActivity.class);
		activity.startActivity(i);
	}
}
