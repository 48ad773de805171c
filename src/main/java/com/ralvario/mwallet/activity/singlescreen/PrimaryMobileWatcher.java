/*
 * Rejects a beneficiary mobile number whose first character is not 9, 8 or 7 by erasing the field
 * and showing an info dialog, checked after each text change.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class PrimaryMobileWatcher implements TextWatcher {

	final SinScreenBeneRegAToCActivity activity;

	PrimaryMobileWatcher(SinScreenBeneRegAToCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// The field is read directly, trimmed, instead of the callback's text; the setText("")
		// below fires this method again with empty text, which is skipped, so typing "6" warns
		// once.
		String target = activity.beneMobNo.getText().toString().trim();
		if (!(target.equals(""))) {
			char startCh = target.charAt(0);

			if (startCh != '9' && startCh != '8' && startCh != '7') {
				activity.beneMobNo.setText("");
				AppUtils.showInfoDialog(activity.context, "Info",
						"Mobile No should start with 9 or 8 or 7", false);
			}
		}
	}
}
