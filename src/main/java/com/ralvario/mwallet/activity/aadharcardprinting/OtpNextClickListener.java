/*
 * Closes the confirm dialog, then starts RequestOtpTask for the record stored by
 * showConfirmDialog, but only when AppUtils reports a network; otherwise it shows an info dialog.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class OtpNextClickListener implements View.OnClickListener {
	final AadharReversalList activity;
	private final Dialog dialog;

	OtpNextClickListener(AadharReversalList activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the network check, so after a network failure the user
		// must tap the row again.
		dialog.dismiss();
		if(!AppUtils.isNetworkAvailable(activity.context)) {
			AppUtils.showInfoDialog(activity.context,"Info","Network is unavailable. Please check GPRS setting.",false);
		} else 	{
			// Creates new object to request OTP
			RequestOtpTask requestOtpTask = new RequestOtpTask(activity);
			//Call task to request OTP
			requestOtpTask.execute();
		}
	}
}
