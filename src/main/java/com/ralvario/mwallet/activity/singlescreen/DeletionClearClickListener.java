/*
 * Clears the typed MPIN, then starts MpinPrecheckTask when a network connection exists, or only
 * shows an info message when it does not.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class DeletionClearClickListener implements View.OnClickListener {

	final SinscreenBeneDeletionActivity activity;

	DeletionClearClickListener(SinscreenBeneDeletionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clearing comes before the network check, so the field is emptied even when the task does
		// not run.
		activity.mpinField.setText("");

		if (!AppUtils.isNetworkAvailable(activity))
			AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
		else
			new MpinPrecheckTask(activity).execute(new Void[0]);
	}
}
