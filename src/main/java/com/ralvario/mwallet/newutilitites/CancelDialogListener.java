/*
 * Dismisses the payment confirmation dialog it was built with when clicked, leaving the fragment's
 * pending bill and flags unchanged.
 */
package com.ralvario.mwallet.newutilitites;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener{

	final RegisterBillerFragment2 obj;
	private final Dialog dialog;

	CancelDialogListener(RegisterBillerFragment2 obj, Dialog dialog){
		this.obj = obj;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
