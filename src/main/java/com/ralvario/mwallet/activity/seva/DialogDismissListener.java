/*
 * Closes the confirm dialog handed to its constructor when clicked; MobileRechargeActivity
 * attaches it to that dialog's Cancel button.
 */
package com.ralvario.mwallet.activity.seva;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final MobileRechargeActivity f;
	private final Dialog confirmDialog;

	DialogDismissListener(MobileRechargeActivity _f, Dialog dialog) {
		f = _f;
		confirmDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		confirmDialog.dismiss();
	}
}
