/*
 * Rejects a mobile number on CashCollectionClientUjjivan whose first non-blank character is not 7,
 * 8 or 9. On each text change it clears the field and shows an info dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class ClientMobileWatcher implements TextWatcher {
	final CashCollectionClientUjjivan activity;

	ClientMobileWatcher(
			final CashCollectionClientUjjivan clientActivity) {
		activity = clientActivity;

	}

	@Override
	public void afterTextChanged(final Editable s) {

	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		// Reads the field rather than s and trims it. For example, "9876" passes, while " 6" trims
		// to "6" and is cleared. The clearing setText re-runs this method on empty text, which is
		// skipped.
		final String strMobile = activity.mobileNoInput.getText().toString()
				.trim();
		if (!strMobile.equals("")) {
			final char firstChar = strMobile.charAt(0);
			if (firstChar != '7' && firstChar != '8' && firstChar != '9') {
				activity.mobileNoInput.setText("");
				AppUtils.showInfoDialog(activity, "Info",
						"Mobile Number should start with 9 or 8 or 7", false);
			}
		}
	}
}
