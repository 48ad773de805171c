/*
 * Watches the remitter mobile field on the cash-out screen and wipes any number whose first
 * character is not 7, 8, 9 or 3, with an info dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class CashOutMobileWatcher implements TextWatcher {
		
	final CashOutActivity activity;
				
	CashOutMobileWatcher(CashOutActivity activity) {
		this.activity = activity;
	}
				
	public void afterTextChanged(Editable s) {
	}
				
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
				
	public void onTextChanged(CharSequence s, int start, int before, int count) {
					
		String mobile = activity.remitterMobileField.getText().toString().trim();
			
		// Empty text is skipped. This also ends the second call that fires when setText("") below
		// clears the field.
		if (!mobile.equals("")) {
					
			char mobileStart = mobile.charAt(0);
					
			// Only the first character is checked. For example, "512" is cleared at once, while
			// any text starting with 9 passes.
			if (mobileStart != '7' && mobileStart != '8'
					&& mobileStart != '9' && mobileStart != '3') {
						
				activity.remitterMobileField.setText("");
						
				AppUtils.showInfoDialog(activity, "Info", "Mobile No should start with 9 or 8 or 7 or 3", false);
			}
		}
	}
}
