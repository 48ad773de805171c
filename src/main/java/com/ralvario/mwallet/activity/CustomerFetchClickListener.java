/*
 * Handles the confirm button of the customer number dialog on the remittance screen. The typed
 * number is checked for a length of 10. If it fails, the listener shows the validation message. If
 * there is no network, it shows a notice. Otherwise it stores the number and starts a
 * CustomerLookupTask.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.CustomerLookupTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

class CustomerFetchClickListener implements View.OnClickListener {
	private final AutoCompleteTextView customerIdInput;
	private final Dialog dialog;
	final Remittance remittance;

	CustomerFetchClickListener(Remittance obj,
			AutoCompleteTextView autocompletetextview, Dialog dialog1) {
		remittance = obj;
		customerIdInput = autocompletetextview;
		dialog = dialog1;
	}

	@Override
	public void onClick(View view) {
		String s = customerIdInput.getText().toString();
		// a result starting with "false" carries the validation message after it
		String s1 = Validator.validateMobileLength(s, 10);
		if (s1.startsWith("false")) {
			// Clearing the field and returning early leaves the dialog open, so the user can type
			// the number again.
			customerIdInput.setText("");
			// substring(5) drops the five-character "false" prefix, so a result of "falseInvalid"
			// shows only "Invalid".
			AppUtils.showInfoDialog(remittance, "Info", s1.substring(5), false);
			return;
		}
		// The dialog closes only after validation passes, and it closes before the network check,
		// so a network failure also closes it.
		dialog.dismiss();
		if (AppUtils.isNetworkAvailable(remittance)) {
			// The entered number is stored in WalletApi.lookupMobileNo before the lookup starts.
			WalletApi.lookupMobileNo = s;
			// The pending OTP flag is reset so the new lookup does not start with a leftover OTP
			// state.
			Constants.hasPendingOtp = false;
			(new CustomerLookupTask(remittance, remittance.currentActivity,
					s, "Fetching Customer Data, Please wait...")).execute(new Void[0]);
			return;
		} else {
			AppUtils.showInfoDialog(remittance, "Info", remittance.getResources()
					.getString(R.string.network_unavailable), false);
			return;
		}
	}
}
