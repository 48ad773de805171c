/*
 * After each edit of the whitelabel mobile field, copies its untrimmed text into
 * activity.customerMobile. It shows an info dialog if the text starts with anything but 7, 8 or 9.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class CustomerAltMobileWatcher implements TextWatcher {
	final CashCollectionActivity activity;

	CustomerAltMobileWatcher(CashCollectionActivity cashCollectionActivity) {
		this.activity = cashCollectionActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.customerMobile = activity.whitelabelMobileField.getText().toString();
		if (!activity.customerMobile.equals("")) {
			char firstChar = activity.customerMobile.charAt(0);
			// Unlike the other mobile watchers, this one keeps the text, so "612" stays both in
			// the field and in customerMobile. There is no trim, so a leading space also counts as
			// a bad first character.
			if (firstChar != '7' && firstChar != '8' && firstChar != '9') {
				AppUtils.showInfoDialog(activity, "Info",
						"Customer Mobile Number should start with 9 or 8 or 7.",
						false);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
