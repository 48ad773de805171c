/*
 * On each click, starts an MpinPrecheckTask for CashCollectionClientUjjivan when a network is
 * available, else shows an info dialog. Unlike ClientClearAndSubmitListener, it leaves the MPIN
 * input as typed.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ClientSubmitListener implements View.OnClickListener {
	final CashCollectionClientUjjivan activity;

	ClientSubmitListener(CashCollectionClientUjjivan paramCashCollectionClientData) {
		activity = paramCashCollectionClientData;
	}

	public void onClick(View paramView) {
		if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showInfoDialog(activity, "Info",
					"Network is unavailable. Please check GPRS setting.", false);
		} else {
			MpinPrecheckTask testTask = new MpinPrecheckTask(activity);
			testTask.execute();
		}
	}
}
