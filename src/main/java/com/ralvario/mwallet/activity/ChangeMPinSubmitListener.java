/*
 * Validates the three MPIN fields, checks the network, then starts ChangeMpinTask with the agent's
 * mobile number and the entered PINs.
 */
package com.ralvario.mwallet.activity;

import android.view.View;

import com.ralvario.mwallet.task.ChangeMpinTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

class ChangeMPinSubmitListener implements View.OnClickListener {
	final ChangeMPin activity;

	ChangeMPinSubmitListener(ChangeMPin activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String agentMobile = WalletApi.mobileNo;
		String agentOldMPinInput = activity.oldPinInput.getText().toString();
		String agentNewMPin = activity.newPinInput.getText().toString();
		String agentConfirmMPin = activity.confirmPinInput.getText().toString();

		String validationResult = Validator.validateCurrentMpinChange(agentOldMPinInput, agentNewMPin,
				agentConfirmMPin);
		// The validator returns the literal string "true" on success and an error message
		// otherwise; that message decides which fields are cleared.
		if (!validationResult.equals("true")) {
			AppUtils.showInfoDialog(activity.context, "Info", validationResult, false);
			// Errors about the current MPIN clear only that field. Any other error clears both the
			// new and the confirm fields, so the pair is retyped together.
			if (validationResult.equals("Agent Current MPIN should be 4 digits")
					|| validationResult.equals("Invalid Agent Current MPIN"))
				activity.oldPinInput.setText("");
			else {
				activity.newPinInput.setText("");
				activity.confirmPinInput.setText("");
			}
			return;
		}
		if (!AppUtils.isNetworkAvailable(activity.context)) {
			AppUtils.showInfoDialog(activity.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
			return;
		}
		new ChangeMpinTask(activity.context, agentMobile, agentOldMPinInput, agentNewMPin, agentConfirmMPin).execute(new Void[0]);
		// Clearing happens after execute because the task already holds the string values read
		// above.
		activity.oldPinInput.setText("");
		activity.newPinInput.setText("");
		activity.confirmPinInput.setText("");
	}
}
