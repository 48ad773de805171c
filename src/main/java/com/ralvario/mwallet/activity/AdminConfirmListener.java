/*
 * Closes the success dialog, stores the new customer mobile number in admin.lastValue, then opens
 * the admin's OTP dialog.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class AdminConfirmListener implements View.OnClickListener {
	private final Dialog dialog;
	final AdminRequestTask parentTask;

	AdminConfirmListener(AdminRequestTask parentTask, Dialog dialog) {
		this.parentTask = parentTask;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		parentTask.admin.lastValue = parentTask.admin.updateNewCustMobileInput.getText().toString();
		parentTask.admin.showOtpDialog();
	}
}
