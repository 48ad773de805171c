/*
 * Handles YES on the open-wallet prompt. It closes the dialog and opens the existing-customer
 * no-wallet screen for the task's mobile number.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.singlescreen.SinScreenExisitngNoWallet;
import com.ralvario.mwallet.util.Constants;

class OpenWalletClickListener implements View.OnClickListener {

	final CustomerLookupTask task;
	private final Dialog dialog;

	OpenWalletClickListener(CustomerLookupTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Biometric mode is turned on before the screen starts so the new screen sees the flag.
		Constants.isBiometric = true;
		Intent intent = new Intent(task.context, SinScreenExisitngNoWallet.class);
		intent.putExtra("custmobno", task.mobileNumber);
		task.context.startActivity(intent);
	}
}
