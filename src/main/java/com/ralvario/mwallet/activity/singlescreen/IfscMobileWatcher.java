/*
 * Watches the mobile number field on the IFSC registration screen and rejects any entry whose
 * first character is not 7, 8 or 9.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class IfscMobileWatcher implements TextWatcher {

	final SinScreenBeneRegByIFSCActivity activity;

	IfscMobileWatcher(SinScreenBeneRegByIFSCActivity activity) {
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
		// Reads the trimmed field text rather than s, so leading spaces are ignored and an empty
		// field passes. For example, "612" is rejected.
		String val = activity.mobileNoEdit.getText().toString().trim();
		if (!val.equals("")) {
			char firstChar = val.charAt(0);
			if (!(firstChar == '7' || firstChar == '8' || firstChar == '9')) {

				// Clearing the field fires this callback again, but the empty text passes the
				// check, so it does not loop.
				activity.mobileNoEdit.setText("");

				AppUtils.showInfoDialog(activity.self, "Info",
						"Mobile No should start with 9 or 8 or 7", false);
				return;
			}
		}
	}

}
