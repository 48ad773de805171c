/*
 * Checks each edit of Admin's updateConfirmCustMobileInput. If the trimmed text is non-empty and
 * its first character is not 9, 8 or 7, the text is reset to empty and an info dialog appears. The
 * reset triggers this callback once more, and blank text passes without change.
 */
package com.ralvario.mwallet.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobileNoWatcher10 implements TextWatcher{

	final Admin admin;
	
	MobileNoWatcher10(Admin admin){
		this.admin = admin;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		char firstchar = 0;
		String enteredMobNo = admin.updateConfirmCustMobileInput.getText().toString().trim();
		if (!enteredMobNo.equals("")) {
			firstchar = enteredMobNo.charAt(0);
			if (!(firstchar == '9' || firstchar == '8' || firstchar == '7')) {
				admin.updateConfirmCustMobileInput.setText("");
				AppUtils.showInfoDialog(admin, "Info", "Mobile No should start with 9 or 8 or 7", false);
			}
		}
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
