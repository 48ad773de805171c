/*
 * Clears the activity's MPIN input and then dismisses the dialog it was built with, leaving the
 * CashCollectionClientLnT screen open.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.view.View;

class LoanCancelClickListener implements View.OnClickListener{
	   
	final CashCollectionClientLnT activity;
	private final Dialog dialog;
	
	LoanCancelClickListener(CashCollectionClientLnT activity,Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		activity.mpinInput.setText("");
		dialog.dismiss();
	}
	
}
