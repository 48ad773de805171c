/*
 * Closes the dialog passed in when the attached view is tapped, with no other effect.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener2 implements OnClickListener {
	final TransferTask screen;
	private final Dialog dialog;

	DismissClickListener2(TransferTask transferTask,
			Dialog openDialog2) {
		screen = transferTask;
		dialog = openDialog2;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
