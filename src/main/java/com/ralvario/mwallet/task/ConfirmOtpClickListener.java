/*
 * Handles the OK tap on an OTP dialog opened from a TransferTask. It checks the typed OTP and,
 * once it passes, closes the dialog and starts a ReversalTask built from the transfer's stored
 * fields plus that OTP.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

class ConfirmOtpClickListener implements OnClickListener {
	final TransferTask screen;
	private final EditText otpInput;
	private final Dialog dialog;

	ConfirmOtpClickListener(TransferTask transferTask, EditText otpEditText,
			Dialog otpDialog) {
		screen = transferTask;
		otpInput = otpEditText;
		dialog = otpDialog;
	}

	@Override
	public void onClick(View v) {
		String otp = otpInput.getText().toString().trim();
		// The field is emptied before validation, so the text is gone whichever branch runs and a
		// rejected OTP must be typed again.
		otpInput.setText("");
		String ret = Validator.validateOtp(otp);
		// A rejected result has its first five characters dropped before the rest is shown as the
		// message, and the OTP dialog stays open for another try.
		if (ret.startsWith("false")) {
			AppUtils.showInfoDialog(screen.context, "Info",
					ret.substring(5), false);
		} else {
			dialog.dismiss();
			new ReversalTask(screen.context, screen.pin, screen.amount,
					screen.partyId, otp, screen.transId, screen.alternateMsisdn)
					.execute();
		}
	}
}
