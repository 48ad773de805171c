/*
 * Lets the user restart the enrollment flow from the retry dialog.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class RetryEnrollmentClickListener implements View.OnClickListener {

    final Enrollment enrollment;
	private final Dialog dialog;
	
	RetryEnrollmentClickListener(Enrollment enrollmentArgument,Dialog dialogValue) {
		enrollment=enrollmentArgument;
		dialog=dialogValue;
	}

	@Override
	public void onClick(View v) {
		// Closes the dialog first, then hands over to startEnrollment.
		dialog.dismiss();
		enrollment.startEnrollment();
		
	}

}
