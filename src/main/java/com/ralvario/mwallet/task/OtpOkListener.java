/*
 * Handles OK in the reversal OTP dialog by validating the trimmed entry and, if it is valid,
 * closing the dialog and starting the reversal submission.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.util.AppUtils;

class OtpOkListener implements View.OnClickListener {
	final OtpRequestTask task;
	private final EditText input;
	private final Dialog dialog;
	
	OtpOkListener(OtpRequestTask task1, EditText etInput, Dialog dialog1){
		super();
		task = task1;
		input = etInput;
		dialog = dialog1;
	}

	public void onClick(View view) {
		// The OTP is stored on the task first because submitReversal reads task.otp, not this
		// local value.
		task.otp = input.getText().toString().trim();
		String result = task.validateOtp(task.otp);
		if(result.startsWith("false")){
			// Dropping the five-character "false" prefix leaves the message, and the OTP dialog
			// stays open for another try.
			AppUtils.showInfoDialog(task.context, "Info", result.substring(5), Boolean.valueOf(false));
			return;
		} else {
			dialog.dismiss();
			task.submitReversal();
		}
	}
}
