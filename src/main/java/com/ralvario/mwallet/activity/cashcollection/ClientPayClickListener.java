/*
 * Handles the pay button for CashCollectionClientOla. When Constants.isPaused is set it clears the
 * MPIN and opens ChangeMPin instead of paying; otherwise it starts a ClientPaymentTask, but only
 * if the activity's validateInput returns true.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class ClientPayClickListener implements View.OnClickListener {

	final CashCollectionClientOla activity;

	ClientPayClickListener(CashCollectionClientOla activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (Constants.isPaused) {
			activity.etMPIN.setText("");
			Intent intent = new Intent(activity, ChangeMPin.class);
			activity.startActivity(intent);
		} else {
			if(activity.validateInput()){
				new ClientPaymentTask(activity).execute();
			}
		}
	}

}
