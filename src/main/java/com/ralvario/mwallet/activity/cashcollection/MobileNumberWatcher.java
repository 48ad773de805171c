/*
 * Rejects a mobile number in the owning activity's input if its first character is not 7, 8 or 9,
 * by clearing the box and showing an info dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobileNumberWatcher implements TextWatcher {
	
	private String mobileText;
	
	final CashCollectionClientBajajAuto clientActivity;
	MobileNumberWatcher(CashCollectionClientBajajAuto clientActivity) {
		this.clientActivity = clientActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		mobileText = clientActivity.mobileInput.getText().toString();
		// Only the first character is checked, after every change. Clearing the box calls
		// afterTextChanged again with empty text, which this check skips, so it does not loop.
		if (!mobileText.equals("")) {
			char firstDigit = mobileText.charAt(0);
			if (firstDigit != '7' && firstDigit != '8' && firstDigit != '9') {
				clientActivity.mobileInput.setText("");
				AppUtils.showInfoDialog(clientActivity.context, "Info",
						"Customer Mobile Number should start with 9 or 8 or 7.", false);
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
