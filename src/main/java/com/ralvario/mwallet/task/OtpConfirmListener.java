/*
 * Stores the trimmed OTP on the task and clears the field. It then calls sendRequest with action
 * "1", which validates the OTP before anything is sent.
 */
package com.ralvario.mwallet.task;

import android.view.View;
import android.widget.EditText;

class OtpConfirmListener implements View.OnClickListener {
	private final EditText otpInput;
	final FundTransferTask task;

	OtpConfirmListener(FundTransferTask task, EditText otpInput) {
		this.task = task;
		this.otpInput = otpInput;
	}

	@Override
	public void onClick(View v) {
		task.otp = otpInput.getText().toString().trim();
		otpInput.setText("");
		task.sendRequest("1", task.otp);
	}
}
