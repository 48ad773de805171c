/*
 * After a successful remittance request, closes the success dialog and starts the Remittance
 * activity from the task's activity. The current activity is not finished here.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.Remittance;

class RemittanceRedirectListener implements View.OnClickListener
{
	private final Dialog dialog;
	final RemittanceRequestTask task;
	
	RemittanceRedirectListener(RemittanceRequestTask remittanceRequestTask, Dialog successDialog)
	{
		this.task = remittanceRequestTask;
		dialog = successDialog;
	}

	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();
		Intent intent = new Intent(task.activity.context,Remittance.class);	          
		task.activity.startActivity(intent);
	}
	
}
