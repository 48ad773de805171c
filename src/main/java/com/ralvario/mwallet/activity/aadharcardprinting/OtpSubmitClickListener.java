package com.ralvario.mwallet.activity.aadharcardprinting;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class OtpSubmitClickListener implements View.OnClickListener {
	final AadharReversalList activity;
	private final Dialog dialog;

	OtpSubmitClickListener(AadharReversalList activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		
		if(!AppUtils.isNetworkAvailable(activity.context)) {
			AppUtils.showInfoDialog(activity.context,"Info","Network is unavailable. Please check GPRS setting.",false);
		} else 	{
			// Calls input validation method and check results
			String message = activity.validateOtp();
			// Checks message starts with false, then enters otp again
			if (message.startsWith("false")) {
				activity.otpInput.setText("");
				AppUtils.showInfoDialog(activity.context, "Info", message.substring(5),false);
			} else {
				dialog.dismiss();
				// Creates new object to confirm reversal 
				ConfirmReversalTask confirmReversalTask = new ConfirmReversalTask(activity,activity.requestId,activity.otpInput.getText().toString().trim());
				// Call task to confirm reversal
				confirmReversalTask.execute();
			}
		}
	}
}
