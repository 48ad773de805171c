/*
 * Closes the dialog it was built with when its button is clicked, and does nothing else to the
 * remittance screen.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final Remittance remittance;

	DismissDialogClickListener(Remittance obj, Dialog dialog1) {
		remittance = obj;
		dialog = dialog1;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
