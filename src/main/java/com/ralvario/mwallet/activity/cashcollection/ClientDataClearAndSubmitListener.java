/*
 * On each click, clears the MPIN input of CashCollectionJanlaxmiClientData, then starts an
 * MpinPrecheckTask when a network is available. With no network it shows an info dialog instead.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ClientDataClearAndSubmitListener implements View.OnClickListener {
	final CashCollectionJanlaxmiClientData activity;

	ClientDataClearAndSubmitListener(CashCollectionJanlaxmiClientData paramCashCollectionClientData) {
		activity = paramCashCollectionClientData;
	}

	public void onClick(View paramView) {
		// Cleared before the network check, so the MPIN is emptied even when nothing is sent.
		activity.mpinInput.setText("");
		if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showInfoDialog(activity, "Info",
					"Network is unavailable. Please check GPRS setting.", false);
		} else {
			MpinPrecheckTask testTask=new MpinPrecheckTask(activity);
			testTask.execute();
		}
	}
}
