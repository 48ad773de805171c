/*
 * Fetch button handler on the cash-out screen: it clears the MPIN field, then starts an
 * MpinPrecheckTask for the activity if a network is available, or shows an info dialog if not.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class CashOutFetchListener implements View.OnClickListener {
	
	final CashOutActivity activity;
	
	CashOutFetchListener(CashOutActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		
		activity.mpinField.setText("");
		
		if (!AppUtils.isNetworkAvailable(activity)) {
			
			AppUtils.showInfoDialog(activity, "Info",
					"Network is unavailable. Please check GPRS setting.", false);
		} else {
			
			new MpinPrecheckTask(activity).execute(new Void[0]);
		}
	}
}
