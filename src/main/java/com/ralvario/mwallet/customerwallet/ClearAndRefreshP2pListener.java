/*
 * Empties the P_to_P screen's MPIN input, then starts an MpinPrecheckTask if the network is
 * available. Otherwise it shows a network-unavailable dialog.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ClearAndRefreshP2pListener implements
		android.view.View.OnClickListener {
	final P_to_P activity;

	ClearAndRefreshP2pListener(P_to_P p_to_p) {
		activity = p_to_p;
	}

	public void onClick(View view) {
		activity.mpinInput.setText("");
		if (!AppUtils.isNetworkAvailable(activity.context))
			AppUtils.showInfoDialog(activity.context, "Info",
					"Network is unavailable. Please check GPRS setting.",
					false);
		else
			(new MpinPrecheckTask(activity.context)).execute(new Void[0]);
	}
}
