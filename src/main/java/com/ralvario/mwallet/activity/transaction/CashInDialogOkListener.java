/*
 * OK button of the cash-in success dialog: it dismisses the dialog, then finishes the
 * CashInActivity held by the task, which ends the cash-in flow.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.view.View;

class CashInDialogOkListener implements View.OnClickListener {
	
	final CashInRequestTask task;
	private final Dialog dialog;
		    	
	CashInDialogOkListener(CashInRequestTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}
		    
	public void onClick(View view) {
		    	
		dialog.dismiss();
		task.activity.finish();
	}
}
