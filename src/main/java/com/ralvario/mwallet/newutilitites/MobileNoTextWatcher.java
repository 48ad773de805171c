/*
 * Copies the customer mobile number field's text into the activity's subscriberCode as it changes,
 * and rejects a number whose first digit is not 7, 8 or 9.
 */
package com.ralvario.mwallet.newutilitites;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class MobileNoTextWatcher implements TextWatcher{

	final OnlineBillPaymentActivity activity;
	private View watchedView;
	
	MobileNoTextWatcher(OnlineBillPaymentActivity act, View v){
		activity = act;
		watchedView = v;
	}
	
	public void afterTextChanged(Editable editable) {
		switch(watchedView.getId()){
		case R.id.txtcustMobNo:
			activity.subscriberCode = editable.toString();
			if(!activity.subscriberCode.equals("")){

			    //then we have some text
			    char chr = activity.subscriberCode.charAt(0);      // get the first character
			    // For example, typing "6" clears the field and shows the info dialog. If
			    // txtMobileNo is the watched field, clearing it calls this method again with empty
			    // text, which sets subscriberCode to "" and skips the check, so no second dialog
			    // appears.
			    if(chr!='7' && chr!='8' && chr!='9')      // compare it with 7, 8 & 9
			    {   
			    	activity.txtMobileNo.setText(""); 
			    	AppUtils.showInfoDialog(activity.context, "Info", "Mobile No should start with 9 or 8 or 7", false);
			    }
			}
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		switch(watchedView.getId()){
		case R.id.txtcustMobNo:
			break;
		}
	}

}
