/*
 * On click, closes its dialog and starts AuthTask for the enrollment screen with mode "1".
 * ModeTwoClickListener does the same with "2".
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class ModeOneClickListener implements View.OnClickListener {

    final Enrollment enrollment;
	private final Dialog dialog;
	
	ModeOneClickListener(Enrollment enrollmentArgument,Dialog dialogValue) {
		enrollment=enrollmentArgument;
		dialog=dialogValue;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		new AuthTask(enrollment,"1").execute();
		
	}

 

}
