/*
 * OK handler of the address update success dialog: closes the dialog, reopens bank selection with
 * the customer mobile number, and finishes the update-address activity through its context cast to
 * SherlockActivity.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;

class UpdateSuccessOkListener implements View.OnClickListener {

	final UpdateAddressTask task;
	private final Dialog dialog;
	
	UpdateSuccessOkListener(UpdateAddressTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(task.activity.context, SinScreenBankSelectionActivity.class);
		intent.putExtra("custMobNo", task.activity.custMobNo);
		task.activity.startActivity(intent);
		((SherlockActivity)task.activity.context).finish();
	}	
}
