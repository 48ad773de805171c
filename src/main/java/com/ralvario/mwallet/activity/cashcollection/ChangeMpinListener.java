/*
 * Handles a click for the owning data screen. When Constants.isPaused is true it clears the MPIN
 * box and opens the ChangeMPin screen; otherwise it calls the activity's submit method.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class ChangeMpinListener implements View.OnClickListener {
	
	final CashCollectionClientICICIPRUEData activity;
	
	ChangeMpinListener(CashCollectionClientICICIPRUEData activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (Constants.isPaused) {
			activity.mpinInput.setText("");
			activity.startActivity(new Intent(activity, ChangeMPin.class));
		} else {
			activity.submit();
		}
	}
}
