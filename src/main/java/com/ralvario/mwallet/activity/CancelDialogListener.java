/*
 * Closes the dialog it was built with when clicked, and changes no other enrollment state.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    final Enrollment enrollment;
	private final Dialog dialog;
	
	CancelDialogListener(Enrollment enrollmentArgument,Dialog dialogValue) {
		enrollment=enrollmentArgument;
		dialog=dialogValue;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
	}

}
