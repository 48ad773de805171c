/*
 * Closes the static Enrollment.dialog that ValidateInputClickListener builds to report a rejected
 * OTP.
 */
package com.ralvario.mwallet.activity;

import android.view.View;

class DialogOkClickListener implements View.OnClickListener {

	final ValidateInputClickListener listenerOBJ;
	DialogOkClickListener(ValidateInputClickListener arg0) {
		listenerOBJ=arg0;
	}

	@Override
	public void onClick(View v) {

		Enrollment.dialog.dismiss();
	}
 

}
