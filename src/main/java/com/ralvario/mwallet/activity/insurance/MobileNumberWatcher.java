/*
 * Rejects a mobile number as soon as its first character is not 7, 8 or 9, clearing the field and
 * showing an info dialog.
 */
package com.ralvario.mwallet.activity.insurance;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobileNumberWatcher implements TextWatcher {
	final VehicleInsuranceScreen4Activity activity;

	MobileNumberWatcher(VehicleInsuranceScreen4Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		// Surrounding spaces are trimmed, so the first non-space character is checked.
		String mobNo = activity.mobileNo.getText().toString().trim();
		if (!mobNo.equals("")){
			char firstChar = mobNo.charAt(0);
			if (firstChar == '7' || firstChar == '8' || firstChar == '9'){
			}
			else{
				// setText fires onTextChanged again, but the field is then empty, so the check
				// ends without looping.
				activity.mobileNo.setText("");
				AppUtils.showInfoDialog(activity, "Info", "Mobile No should start with 9 or 8 or 7", false);
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
	}

	@Override
	public void afterTextChanged(Editable s) 
	{

	}		
}
