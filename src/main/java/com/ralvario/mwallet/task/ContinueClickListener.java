/*
 * Closes the transfer summary dialog, then has the owning TransferRequestTask pick the next screen
 * through navigateAfterResult.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

class ContinueClickListener implements View.OnClickListener {

	private final Dialog dialog;

	ContinueClickListener(TransferRequestTask owner, Dialog dlg) {
		this.owner = owner;
		dialog = dlg;
	}

	@Override
    public void onClick(View v) {
		
		dialog.dismiss(); //dismiss dialog
		owner.navigateAfterResult();
	}
	final TransferRequestTask owner;
}
