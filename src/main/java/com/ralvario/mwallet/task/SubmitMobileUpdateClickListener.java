/*
 * Handles the OK tap on GenerateOtpTask's OTP dialog. It validates the typed OTP with
 * validateOtpInput and, if it passes, starts an UpdateMobileTask with the task's customerUrn, its
 * customerMobileNo as the new number, the OTP, and txnId as the reference.
 */
package com.ralvario.mwallet.task;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.ralvario.mwallet.util.AppUtils;

class SubmitMobileUpdateClickListener implements OnClickListener {
	final GenerateOtpTask otpTask;
	private final EditText otpInput;

	SubmitMobileUpdateClickListener(GenerateOtpTask otpTask2,
			EditText etInput) {
		this.otpTask = otpTask2;
		this.otpInput = etInput;
	}

	@Override
	public void onClick(View v) {
		String otp = otpInput.getText().toString().trim();
		String ret = otpTask.validateOtpInput(otp);
		// substring(6) removes the "false " prefix, space included.
		if (ret.startsWith("false")) {
			AppUtils.showInfoDialog(otpTask.context, "Info",
					ret.substring(6), false);
		} else {
			new UpdateMobileTask(otpTask.context,
					otpTask.customerUrn, otpTask.customerMobileNo, otp,
					otpTask.txnId).execute();
		}
	}
}
