/*
 * Only dismisses its dialog and leaves the activity open. FundTransferTask uses it for NO in the
 * NEFT prompt.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

class DismissListener2 implements View.OnClickListener {
	private final Dialog dialog;
	final FundTransferTask task;

	DismissListener2(FundTransferTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
