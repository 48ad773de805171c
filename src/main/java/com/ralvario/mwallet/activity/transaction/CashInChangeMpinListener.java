/*
 * Click handler on the cash-in screen that either sends the user to the MPIN change screen or
 * hides the keyboard, checks connectivity and hands off to the activity's validateAndProceed.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

class CashInChangeMpinListener implements View.OnClickListener {
	
	final CashInActivity activity;
	
	CashInChangeMpinListener(CashInActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		
		// While Constants.isPaused is set, the typed MPIN is cleared before ChangeMPin opens, so
		// it does not stay in the field.
		if (Constants.isPaused) {
			
			activity.mpinField.setText("");
			activity.startActivity(new Intent(activity, ChangeMPin.class));
		} else {
			
			InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(activity.remarksField.getWindowToken(), 0);
			
			if (!AppUtils.isNetworkAvailable(activity)) {
				
				AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
			} else {
				activity.validateAndProceed();
			}
		}
	}
}
