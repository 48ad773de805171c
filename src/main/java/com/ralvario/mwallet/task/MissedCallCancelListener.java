/*
 * Only dismisses its dialog. Depending on the constructor, it holds a FundTransferTask or a
 * TransferRequestTask with the other field null; onClick uses neither.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

class MissedCallCancelListener implements View.OnClickListener {
	private final Dialog dialog;
	final FundTransferTask task;
	final TransferRequestTask owner;

	MissedCallCancelListener(FundTransferTask task, Dialog dialog) {
		this.task = task;
		this.owner = null;
		this.dialog = dialog;
	}

	MissedCallCancelListener(TransferRequestTask owner, Dialog dlg) {
		this.task = null;
		this.owner = owner;
		dialog = dlg;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
