/*
 * Handles submission of the transfer OTP. The entry is checked first for format and then for
 * value, and each kind of failure is shown in its own info dialog. A valid OTP, with the network
 * available, closes the OTP dialog, cancels its timeout and starts AuthenticationTask.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

class PaymentSubmitListener implements View.OnClickListener {
	final TransferRequestTask screen;
	private final EditText input;

	PaymentSubmitListener(TransferRequestTask basetask, EditText edittext) {
		super();
		screen = basetask;
		input = edittext;
	}

	public void onClick(View view) {
		String s = input.getText().toString();
		String otpResult = Validator.validateOtp(s);
		
		// The field is cleared before any validation result is shown, so after any error the user
		// must type the OTP again.
		input.setText("");
		if (otpResult.startsWith("false")) {
			// Format errors use the shared static activeDialog, which OkDismissListener later
			// closes. The dialog is not cancelable, so only its button closes it.
			TransferRequestTask.activeDialog = new Dialog(screen.context);
			TransferRequestTask.activeDialog.requestWindowFeature(1);
			TransferRequestTask.activeDialog.setContentView(R.layout.dialog_one_btn_layout);
			TransferRequestTask.activeDialog.setCancelable(false);
			((TextView) TransferRequestTask.activeDialog.findViewById(R.id.lblTitle)).setText("Info");
			((TextView) TransferRequestTask.activeDialog.findViewById(R.id.lblMsg)).setText(otpResult.substring(5));
			Button btnOk = (Button) TransferRequestTask.activeDialog.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new OkDismissListener(this));
			TransferRequestTask.activeDialog.show();
			return;
		} 
		
		String otpValueResult = Validator.validateOtpValue(s);
		if (otpValueResult.startsWith("false")) {
			otpResult = otpValueResult.substring(5);
			AppUtils.showInfoDialog(screen.context, "Info",otpResult, Boolean.valueOf(false));
			return;
		} 
		
		// Without a network, the OTP dialog stays open and its timeout stays pending.
		if (AppUtils.isNetworkAvailable(screen.context)) {
			screen.otpDialog.dismiss();
			screen.timeoutHandler.removeCallbacks(this.screen.timeoutRunnable);
			new AuthenticationTask(screen, "1", s).execute(new Void[0]);
		} else {
			AppUtils.showInfoDialog(screen.context, "Info", screen.context.getResources().getString(R.string.network_unavailable), Boolean.valueOf(false));
		}
	}

}
