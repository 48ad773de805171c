/*
 * Click handler on CashCollectionClientUjjivan that chooses between changing the MPIN and
 * submitting an existing client.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class ClientChangeMPinListener implements View.OnClickListener {
	final CashCollectionClientUjjivan activity;

	ClientChangeMPinListener(
			final CashCollectionClientUjjivan clientActivity) {
		activity = clientActivity;
	}

	public void onClick(final View view) {

		// While Constants.isPaused is set, the MPIN input is cleared and ChangeMPin is opened
		// instead of submitting. Otherwise submitExistingClient runs.
		if (Constants.isPaused) {
			activity.mpinInput.setText("");
			activity.startActivity(new Intent(activity, ChangeMPin.class));
		} else {
			activity.submitExistingClient();
		}
	}
}
