/*
 * Handles the OK tap on the OTP dialog opened by OtpRequestTask2. An OTP that fails validateOtp
 * shows the message and clears the field. A valid one closes the dialog and starts a
 * CashPaybackWDTxnTask with the request's stored transaction fields.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralvario.mwallet.util.AppUtils;

class OtpEntryClickListener implements OnClickListener {
	final OtpRequestTask2 requestTask;
	private final Dialog dialog;

	OtpEntryClickListener(OtpRequestTask2 otpRequestTask2,
			Dialog openDialog) {
		this.requestTask = otpRequestTask2;
		this.dialog = openDialog;
	}

	@Override
	public void onClick(View v) {
		String ret = requestTask.validateOtp();
		// ret.substring(5) drops the "false" prefix that validateOtp puts directly before its
		// message.
		if (ret.startsWith("false")) {
			AppUtils.showInfoDialog(requestTask.context, "Info",
					ret.substring(5), false);
			requestTask.otpInput.setText("");
		} else {
			dialog.dismiss();
			// The OTP typed in the dialog goes over as otpPin.
			new CashPaybackWDTxnTask(requestTask.context, requestTask.isCardedTxn,
					requestTask.pinCode, requestTask.amount, requestTask.otpInput.getText().toString().trim(),
					requestTask.customerMobileNo, requestTask.refTxnId,
					requestTask.otpInput).execute();
		}
	}
}
