/*
 * Confirm button of the cash-in confirmation dialog, which closes the dialog and starts a single
 * CashInRequestTask.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.view.View;

class CashInConfirmListener implements View.OnClickListener {
		
	final CashInActivity activity;
	private final Dialog dialog;
				
	CashInConfirmListener(CashInActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
				
	public void onClick(View view) {
				
		// detailsLoaded stops repeat taps from starting a second request;
		// CashInRequestTask.submitCashIn sets it back to false once the API call returns.
		if (!activity.detailsLoaded) {
			
			activity.detailsLoaded = true;
			dialog.dismiss();
					
			new CashInRequestTask(activity).execute(new Void[0]);
		}
	}
}
