/*
 * Handles OK on UpdateAddressTask's success dialog. It opens FTBankDetailsActivity with the fetch
 * values passed back as extras, then finishes the current screen by casting its context to
 * SherlockActivity.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;

class UpdateAddressSuccessListener implements View.OnClickListener
{
	final UpdateAddressTask task;
	private final Dialog dialog;

	UpdateAddressSuccessListener(UpdateAddressTask updateAddressTask, Dialog successDialog)
	{
		this.task = updateAddressTask;
		dialog = successDialog;
	}

	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();
		Intent intent = new Intent(task.activity.context,FTBankDetailsActivity.class);
		// Extras are looked up by exact key, so these spellings must stay as the receiving
		// activity reads them.
		intent.putExtra("fetchBY", task.activity.fetchBy);		
		intent.putExtra("fetchmoburnlable",task.activity.fetchMobBurnLabel);
		intent.putExtra("fetchmoburn",task.activity.fetchMobBurn);
		task.activity.startActivity(intent);		
		((SherlockActivity) task.activity.context).finish();		
	}
}
