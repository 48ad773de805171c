/*
 * Handles NO on the NEFT prompt by dismissing that dialog, with no further step for the owning
 * task.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

class NeftCancelListener implements View.OnClickListener {

	private final Dialog dialog;

	NeftCancelListener(TransferRequestTask owner, Dialog dlg) {
		this.owner = owner;
		dialog = dlg;
	}

	@Override
    public void onClick(View v) {
		
		dialog.dismiss(); //dismiss dialog
	}
	final TransferRequestTask owner;
}
