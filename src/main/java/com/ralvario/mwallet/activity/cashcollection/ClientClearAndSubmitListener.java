/*
 * On each click, clears the MPIN input, then starts an MpinPrecheckTask for the activity when a
 * network is available. With no network it shows an info dialog instead.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ClientClearAndSubmitListener implements View.OnClickListener {
	final CashCollectionClientUjjivan activity;

	ClientClearAndSubmitListener(CashCollectionClientUjjivan paramCashCollectionClientData) {
		activity = paramCashCollectionClientData;
	}

	public void onClick(View paramView) {
		// The clear runs before the network check, so it also happens when no request is sent.
		activity.mpinInput.setText("");
		if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showInfoDialog(activity, "Info",
					"Network is unavailable. Please check GPRS setting.", false);
		} else {
			
			MpinPrecheckTask testTask = new MpinPrecheckTask(activity);
			testTask.execute();
		}
	}
}
