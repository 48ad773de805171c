/*
 * Handles the pay button for CashCollectionClientOlaStore. If Constants.isPaused is set it clears
 * the MPIN and opens ChangeMPin; otherwise it starts a StorePaymentTask, but only once
 * validateInput returns true.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class StorePayClickListener implements View.OnClickListener{
	   
	final CashCollectionClientOlaStore activity;
	
	StorePayClickListener(CashCollectionClientOlaStore activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (Constants.isPaused) {
			activity.etMPIN.setText("");
			Intent intent = new Intent(activity, ChangeMPin.class);
			activity.startActivity(intent);
		} else {
			if(activity.validateInput()){
				new StorePaymentTask(activity).execute();
			}
		}
	}

}
