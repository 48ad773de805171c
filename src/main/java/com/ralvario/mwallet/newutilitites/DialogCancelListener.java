/*
 * Dismisses the dialog given at construction whenever its view is clicked, and takes no other
 * action on the activity.
 */
package com.ralvario.mwallet.newutilitites;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener{
	
	private final Dialog dialog;
	final OnlineBillPaymentActivity activity;
	
	DialogCancelListener(OnlineBillPaymentActivity act, Dialog dlg){
		activity = act;
		dialog = dlg;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
