/*
 * On click, closes this dialog and the enrollment input dialog, then shows the missed call
 * instructions on the enrollment screen.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class ClearEnrollmentClickListener implements View.OnClickListener {

    final Enrollment enrollment;
	private final Dialog dialog;
	
	ClearEnrollmentClickListener(Enrollment enrollmentArgument,Dialog dialogValue) {
		enrollment=enrollmentArgument;
		dialog=dialogValue;
	}
	public void onClick(View arg0) {
		dialog.dismiss();
		enrollment.inputDialog.dismiss();
		enrollment.showMissedCallInstruction(enrollment);
	}

}
