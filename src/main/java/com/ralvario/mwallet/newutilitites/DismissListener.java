/*
 * Closes the delete prompt when NO is clicked, without starting any task or touching the biller
 * list.
 */
package com.ralvario.mwallet.newutilitites;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener{

	final RegisterBillerFragment2 obj;
	private final Dialog dialog;

	DismissListener(RegisterBillerFragment2 obj, Dialog dialog){
		this.obj = obj;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
