package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

/**
 * CANCEL on the missed-call prompt: closes it without retrying or changing the attempt count.
 */
class MissedCallCancelListener implements View.OnClickListener {

	private final Dialog dialog;

	MissedCallCancelListener(TransferRequestTask owner, Dialog dlg) {
		this.owner = owner;
		dialog = dlg;
	}

	@Override
    public void onClick(View v) {
		
		dialog.dismiss(); //dismiss dialog
	}
	final TransferRequestTask owner;
}
