/*
 * After a successful vehicle insurance submit, closes the result dialog, finishes the insurance
 * screen and opens login. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing login
 * instance.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginFragmentActivity;

class LoginRedirectListener implements View.OnClickListener
{
	final InsuranceSubmitTask task;
	private final Dialog dialog;
	
	LoginRedirectListener(InsuranceSubmitTask task, Dialog dialog)
	{
		this.task = task;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();
		task.activity.finish();					
		Intent i = new Intent(task.activity, LoginFragmentActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		task.activity.startActivity(i);
	}
}
