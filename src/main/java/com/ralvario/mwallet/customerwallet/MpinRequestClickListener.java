/*
 * Handles the change-MPIN link on the verification screen. It clears the MPIN field, then starts
 * MpinPrecheckTask when the network is available, or shows a network-unavailable notice otherwise.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class MpinRequestClickListener implements View.OnClickListener {
	private final BeneVerificationFragment fragment;

	MpinRequestClickListener(BeneVerificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.mpinEdit.setText("");
		boolean networkAvailable = AppUtils
				.isNetworkAvailable(fragment.context);
		if (!networkAvailable) {
			AppUtils.showInfoDialog(fragment.context, "Info",
					"Network is unavailable. Please check GPRS setting.", false);
		} else {
			new MpinPrecheckTask(fragment.context).execute();
		}
	}
}
