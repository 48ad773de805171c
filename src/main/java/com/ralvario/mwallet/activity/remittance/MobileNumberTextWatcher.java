/*
 * Watches custRemMobInput and clears it with a message when the first character of its trimmed
 * text is not 7, 8 or 9.
 */
package com.ralvario.mwallet.activity.remittance;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobileNumberTextWatcher implements TextWatcher {

	final NonCardedReversalActivity activity;

	MobileNumberTextWatcher(NonCardedReversalActivity activity)
	{
	this.activity=activity;
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
							  int count) {
		String mob = activity.custRemMobInput.getText().toString().trim();
		if (!mob.equals("")) {
			char ch = mob.charAt(0);
			if (ch != '7' && ch != '8' && ch != '9') {
				// Clearing the text triggers onTextChanged again, but the empty string then skips
				// the check, so it does not loop.
				activity.custRemMobInput.setText("");
				AppUtils.showInfoDialog(activity, "Info", "Mobile No should start with 9 or 8 or 7", false);
			}
		}
	}
}
