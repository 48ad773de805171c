/*
 * Rejects mobile numbers whose first digit is not 7, 8 or 9, checking on every text change in the
 * enrollment mobile field.
 */
package com.ralvario.mwallet.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobileNumberWatcher implements TextWatcher {

	final Enrollment enrollment;

	MobileNumberWatcher(Enrollment enrollment){
		this.enrollment = enrollment;
	}
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		String checkMobVal=enrollment.mobileInput.getText().toString().trim();
		if(!checkMobVal.equals("")){
		// Only the first character of the trimmed text is checked. For example, typing "6" clears
		// the field and shows the info dialog. The clear fires this method again, and the
		// empty-text check lets that call pass.
		checkMobVal=checkMobVal.substring(0,1);
		if(!(checkMobVal.equals("7")||checkMobVal.equals("8")||checkMobVal.equals("9")))
		{	enrollment.mobileInput.setText("");
			AppUtils.showInfoDialog(enrollment, "Info", "Mobile No should start with 9 or 8 or 7",false);
		}
		}
	}

}
