/*
 * Click handler that closes the dialog it was given whenever its view is tapped; the stored
 * activity reference is not read here.
 */
package com.ralvario.mwallet.activity.seva;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	private final Dialog paramDialog;
	final LICPremiumPaymentActivity activity;

	DismissDialogListener(LICPremiumPaymentActivity activity, Dialog dialog) {
		this.activity = activity;
		this.paramDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		paramDialog.dismiss();
	}

}
