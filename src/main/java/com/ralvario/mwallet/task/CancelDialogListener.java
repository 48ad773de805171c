/*
 * Click listener whose only job is to dismiss the dialog it was built with.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {

	private final Dialog dialog;

	CancelDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
