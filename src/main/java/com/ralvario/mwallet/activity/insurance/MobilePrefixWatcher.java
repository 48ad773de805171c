/*
 * Checks the mobile number while it is typed. If the trimmed text starts with anything other than
 * 7, 8 or 9, it clears the field and shows an info dialog.
 */
package com.ralvario.mwallet.activity.insurance;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobilePrefixWatcher implements TextWatcher {
	final NonCardedInsurance insurance;
	
	MobilePrefixWatcher(NonCardedInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String mobileNo = insurance.mobileInput.getText().toString().trim();
		// Only the first character is checked, so "912" stays and "612" is cleared. Clearing
		// re-enters this method with empty text, which this check skips.
		if(!mobileNo.equals("")) {
			char firstChar = mobileNo.charAt(0);
			if (firstChar != '7' && firstChar != '8' && firstChar != '9') {
				insurance.mobileInput.setText("");
				AppUtils.showInfoDialog(insurance, "Info", "Mobile No should start with 9 or 8 or 7", false);
			}
		}
	}

}
