/*
 * Closes the URN search result dialog and opens the carded insurance screen, passing the searched
 * customer URN as the "cust_Urn_Insurance" extra.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class UrnResultDialogListener implements View.OnClickListener
{
	final UrnSearchTask task;
	private final Dialog dialog;
	
	UrnResultDialogListener(UrnSearchTask task, Dialog dialog)
	{
		this.task = task;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();
		// The URN was saved on the activity by the search task before the field was cleared.
		Intent intent = new Intent(task.activity.context, CardedInsurance.class);
		intent.putExtra("cust_Urn_Insurance", task.activity.customerUrn);
		task.activity.startActivity(intent);
	}
}
