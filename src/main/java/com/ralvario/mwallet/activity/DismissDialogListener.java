/*
 * Closes the dialog it was built with when clicked, and changes no other enrollment state.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final Enrollment enrollment;
	private final Dialog dialog;
	
	DismissDialogListener(Enrollment enrollmentArgument,Dialog dialogValue) {
		enrollment=enrollmentArgument;
		dialog=dialogValue;
	}
	
	
	public void onClick(View arg0) {
		
		dialog.dismiss();
		
	}
 

}
