/*
 * Closes the dialog it was built with whenever its view is clicked, and does nothing more.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissDialogClickListener implements OnClickListener {
	private final Dialog dialog;
	final NonCardedInsurance activity;

	DismissDialogClickListener(NonCardedInsurance activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
