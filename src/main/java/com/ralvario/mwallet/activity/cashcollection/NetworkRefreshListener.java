/*
 * On click, clears the MPIN field, then either reports that the network is unavailable or starts
 * an MpinPrecheckTask for the owning activity.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class NetworkRefreshListener implements View.OnClickListener {
	
	final CashCollectionActivity activity;
	
	NetworkRefreshListener(CashCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mpinField.setText("");
		if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showInfoDialog(activity, "Info",
					"Network is unavailable. Please check GPRS setting.", false);
		} else {
			new MpinPrecheckTask(activity).execute(new Void[0]);
		}
	}
}
