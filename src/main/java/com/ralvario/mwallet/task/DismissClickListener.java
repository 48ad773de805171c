/*
 * Closes only the dialog it was built with; the screen reference is kept, but no screen method is
 * called.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final TransferRequestTask screen;
	private final Dialog dialog;

	DismissClickListener(TransferRequestTask basetask, Dialog dialog1) {
		super();
		screen = basetask;
		dialog = dialog1;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}

}
