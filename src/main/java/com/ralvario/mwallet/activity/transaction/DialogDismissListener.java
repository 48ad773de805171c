/*
 * Click listener that closes the Dialog handed to its constructor when the view it is attached to
 * is clicked.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener {
	
	final Account2CashRecDetailsActivity activity;
	
	private final Dialog dialog;
	
	DialogDismissListener(Account2CashRecDetailsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
