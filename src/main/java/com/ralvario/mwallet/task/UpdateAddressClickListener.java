/*
 * Handles OK on the update-address prompt. It closes the dialog and opens the address-update
 * screen with the task's mobile number under "custMobNo".
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.singlescreen.SinScreenUpdateAddressActivity;

class UpdateAddressClickListener implements View.OnClickListener {

	final CustomerLookupTask task;
	private final Dialog dialog;

	UpdateAddressClickListener(CustomerLookupTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		Intent intUpdateAddrCust = new Intent(task.context,
				SinScreenUpdateAddressActivity.class);
		intUpdateAddrCust.putExtra("custMobNo", task.mobileNumber);
		task.context.startActivity(intUpdateAddrCust);

	}
}
