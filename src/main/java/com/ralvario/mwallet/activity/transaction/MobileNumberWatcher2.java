/*
 * Watches the customer mobile field of Account2CashRevActivity. As soon as the trimmed text starts
 * with a digit other than 9, 8 or 7, it clears the field and shows an info dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobileNumberWatcher2 implements TextWatcher {
	
	final Account2CashRevActivity activity;
	
	MobileNumberWatcher2(Account2CashRevActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s,
			int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s,
			int start, int before,
			int count) {
		String custMobStr = activity.custMobEdit.getText().toString().trim();
        // Clearing the field fires onTextChanged again with empty text; this check makes that
        // second call do nothing.
        if(!custMobStr.equals("")) {
	        char firstChar = custMobStr.charAt(0);
	        
			if (firstChar != '9' && 
				firstChar != '8' &&
				firstChar != '7') {
				
				activity.custMobEdit.setText("");
				AppUtils.showInfoDialog(activity.context, "Info", "Mobile No should start with 9 or 8 or 7", false);
	        }
        }
	}	
}
