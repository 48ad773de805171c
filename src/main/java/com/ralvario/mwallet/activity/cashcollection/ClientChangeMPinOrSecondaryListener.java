/*
 * Click handler on CashCollectionClientUjjivan. When Constants.isPaused is set, it clears the MPIN
 * input and opens ChangeMPin. Otherwise it calls submitEnrollClient.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class ClientChangeMPinOrSecondaryListener implements View.OnClickListener {
	final CashCollectionClientUjjivan activity;

	ClientChangeMPinOrSecondaryListener(CashCollectionClientUjjivan paramCashCollectionClientData) {
		activity = paramCashCollectionClientData;
	}

	public void onClick(View paramView) {
		// Same branch test as ClientChangeMPinListener; only the submit call differs.
		if (Constants.isPaused) {
			activity.mpinInput.setText("");
			activity.startActivity(new Intent(activity, ChangeMPin.class));
		} else {
			activity.submitEnrollClient();
		}

	}
}
