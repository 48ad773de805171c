/*
 * After each edit of custMobileField, copies its text into activity.customerMobile. If that text
 * starts with anything but 7, 8 or 9, it clears the field and shows an info dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class CustomerMobileWatcher implements TextWatcher {
	final CashCollectionActivity activity;

	CustomerMobileWatcher(CashCollectionActivity cashCollectionActivity) {
		activity = cashCollectionActivity;

	}

	@Override
	public void afterTextChanged(final Editable s) {
		activity.customerMobile = activity.custMobileField.getText().toString();
		if (!activity.customerMobile.equals("")) {
			final char firstChar = activity.customerMobile.charAt(0);
			if (firstChar != '7' && firstChar != '8' && firstChar != '9') {
				// Clearing re-runs this method, which sets customerMobile to "" before the dialog
				// shows, so a rejected number does not stay in customerMobile. There is no trim,
				// so " 9" is rejected because its first character is a space.
				activity.custMobileField.setText("");
				AppUtils.showInfoDialog(activity, "Info",
						"Customer Mobile Number should start with 9 or 8 or 7.",
						false);
			}
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

	}
}
