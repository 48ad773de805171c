/*
 * Submit click handler for CashCollectionJanlaxmiClientData.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class ClientDataSubmitListener implements View.OnClickListener {
	final CashCollectionJanlaxmiClientData activity;

	ClientDataSubmitListener(CashCollectionJanlaxmiClientData paramCashCollectionClientData) {
		activity = paramCashCollectionClientData;
	}

	public void onClick(View paramView) {
		// With Constants.isPaused set, the MPIN is cleared and ChangeMPin opened. Otherwise a
		// ClientDataCollectionTask runs only if validateInput returns true. A new task is built on
		// each click because an AsyncTask instance can execute only once.
		if (Constants.isPaused) {
			activity.mpinInput.setText("");
			activity.startActivity(new Intent(activity, ChangeMPin.class));
		} else if (activity.validateInput()) {
			ClientDataCollectionTask collectionTask = new ClientDataCollectionTask(
					activity);
			collectionTask.execute(new Void[0]);
		}
		return;
	}
}
