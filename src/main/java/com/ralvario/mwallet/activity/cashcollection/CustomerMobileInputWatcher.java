/*
 * Rejects a customer mobile number on CashCollectionActivity whose first non-blank character is
 * not 7, 8 or 9. On each text change it clears custMobileField and shows an info dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class CustomerMobileInputWatcher implements TextWatcher {
	final CashCollectionActivity activity;

	CustomerMobileInputWatcher(CashCollectionActivity cashCollectionActivity) {
		activity = cashCollectionActivity;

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
		// Reads the field rather than s and trims it. For example, "  7" passes, while "4" is
		// cleared. Clearing re-runs this method with empty text, which is skipped.
		String strMobile = activity.custMobileField.getText().toString().trim();
		if (!strMobile.equals("")) {
			char firstChar = strMobile.charAt(0);
			if (firstChar != '7' && firstChar != '8' && firstChar != '9') {
				activity.custMobileField.setText("");
				AppUtils.showInfoDialog(activity, "Info",
						"Customer Mobile Number should start with 9 or 8 or 7",
						false);
			}
		}
	}
}
