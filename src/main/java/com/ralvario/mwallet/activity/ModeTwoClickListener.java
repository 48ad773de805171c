/*
 * On click, closes its dialog and starts AuthTask for the enrollment screen with mode "2".
 * ModeOneClickListener does the same with "1".
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class ModeTwoClickListener implements View.OnClickListener {

    final Enrollment enrollment;
	private final Dialog dialog;
	
	ModeTwoClickListener(Enrollment enrollmentArgument,Dialog dialogValue) {
		enrollment=enrollmentArgument;
		dialog=dialogValue;
		
	}

	public void onClick(View v) {
		dialog.dismiss();
		new AuthTask(enrollment,"2").execute();

	}

 
}
