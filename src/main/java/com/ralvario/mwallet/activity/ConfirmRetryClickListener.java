/*
 * Closes the confirmation dialog, and the input dialog if it is open, then resubmits the
 * enrollment request in mode "2" with an empty OTP.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class ConfirmRetryClickListener implements View.OnClickListener {

    final Enrollment enrollment;
	private final Dialog dialog;
	
	ConfirmRetryClickListener(Enrollment enrollmentArgument,Dialog dialogValue) {
		enrollment=enrollmentArgument;
		dialog=dialogValue;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		// The null and isShowing checks skip the dismiss when the input dialog was never created
		// or is already closed.
		if (enrollment.inputDialog!=null && enrollment.inputDialog.isShowing()){
			enrollment.inputDialog.dismiss();
		}
		new EnrollmentRequestTask(enrollment,"2","").execute();
		
	}

}
