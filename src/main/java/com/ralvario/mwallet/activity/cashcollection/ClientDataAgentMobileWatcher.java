/*
 * Rejects an agent or customer mobile number on CashCollectionJanlaxmiClientData whose first
 * non-blank character is not 7, 8 or 9. On each text change it clears the field and shows an info
 * dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class ClientDataAgentMobileWatcher implements TextWatcher {
	final CashCollectionJanlaxmiClientData activity;

	ClientDataAgentMobileWatcher(CashCollectionJanlaxmiClientData activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field itself, trimmed, rather than s. For example, " 512" trims to "512",
		// starts with 5 and is cleared. Clearing re-runs this method with empty text, which is
		// accepted.
		String strMobile = activity.mobileNoInput.getText().toString().trim();
		if (!strMobile.equals("")) {
			char firstChar = strMobile.charAt(0);
			if (firstChar != '7' && firstChar != '8' && firstChar != '9') {
				activity.mobileNoInput.setText("");
				AppUtils.showInfoDialog(activity, "Info",
						"Agent/Customer Mobile Number should start with 9 or 8 or 7",
						false);
			}
		}
	}
}
