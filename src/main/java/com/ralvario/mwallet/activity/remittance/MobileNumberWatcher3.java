/*
 * Checks the beneficiary mobile number, which AccountToCashTask later sends. On each change it
 * clears the field and shows an info dialog if the first non-space character is not 7, 8 or 9.
 */
package com.ralvario.mwallet.activity.remittance;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobileNumberWatcher3 implements TextWatcher 
{
	final AccountToCashActivity activity;
	
	MobileNumberWatcher3(AccountToCashActivity accountToCashActivity)
	{
		activity = accountToCashActivity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		String mobileNumber = activity.beneMobileField.getText().toString().trim();
		if(!mobileNumber.equals(""))
		{    
			char ch = mobileNumber.charAt(0);  
			if(!(ch == '7' || ch == '8' || ch == '9'))
			{
				// Clearing the field re-fires this watcher with empty text, which the empty check
				// skips, so the dialog appears once.
				activity.beneMobileField.setText("");
				AppUtils.showInfoDialog(activity.context, "Info", "Mobile No should start with 9 or 8 or 7",false);
			}

		}
	}
	
}
