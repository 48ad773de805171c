/*
 * Watches the customer mobile number field. Whenever its first character is not 7, 8 or 9, it
 * clears the field and shows an info dialog; an empty field is accepted.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class LoanMobileNumberWatcher implements TextWatcher{
	private String mobileNumber;
	final CashCollectionClientLnT activity;
	
	LoanMobileNumberWatcher(CashCollectionClientLnT activity) {
		this.activity=activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		mobileNumber = activity.mobileInput.getText().toString();
		if(!mobileNumber.equals("")){
			char firstChar = mobileNumber.charAt(0);
			if(firstChar!='7' && firstChar!='8' && firstChar!='9'){
				// setText("") fires this watcher again, but the empty text skips the check, so it
				// stops there. For example, "6" is cleared and "9" stays.
				activity.mobileInput.setText("");
				AppUtils.showInfoDialog(activity, "Info",
						"Customer Mobile Number should start with 9 or 8 or 7.", false);
			}
		}
	}
}
