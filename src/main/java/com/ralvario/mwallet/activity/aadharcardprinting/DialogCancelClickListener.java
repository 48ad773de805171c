/*
 * Closes the dialog it was built with and changes nothing else, so the requestId from
 * RequestOtpTask stays on the activity.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener{
	final AadharReversalList activity;
	private final Dialog dialog;

	DialogCancelClickListener(AadharReversalList activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
