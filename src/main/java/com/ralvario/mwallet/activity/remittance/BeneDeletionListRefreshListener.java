/*
 * Refresh tap on the bene deletion list screen: clears the MPIN field, then either shows a
 * no-network dialog or starts MpinPrecheckTask for the activity.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class BeneDeletionListRefreshListener implements OnClickListener {
	final BeneDeletionListActivity activity;

	BeneDeletionListRefreshListener(
			BeneDeletionListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// The MPIN field is cleared before the network check, so it ends up empty on both
		// branches.
		activity.mpinField.setText("");

		if(!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
		}
		else {
			new MpinPrecheckTask(activity).execute(new Void[0]);
		}

	}
}
