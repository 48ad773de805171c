package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the registered-mobile prompt, then shows the confirmation dialog with its MPIN section.
 */
class YesClickListener implements View.OnClickListener {
    private final Dialog dialog;
	final TxnChargesTask parent;

	YesClickListener(TxnChargesTask parent,Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		parent.showTransferConfirmation();
		parent.showMpinRemarks();
	}
}
