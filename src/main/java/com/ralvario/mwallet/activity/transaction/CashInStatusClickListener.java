/*
 * Search button handler on the cash-in status screen. It hides the keyboard opened for the bank
 * transaction ID field, then runs the activity's searchTransaction, or shows an info dialog when
 * the network is unavailable.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.util.AppUtils;

class CashInStatusClickListener implements View.OnClickListener {
	
	final CashInStatusActivity activity;
	    	
	CashInStatusClickListener(CashInStatusActivity activity) {
		this.activity = activity;
	}
	    
	public void onClick(View view) {
    
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(activity.bankTxnField.getWindowToken(), 0);
		
		if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
		} else {
			activity.searchTransaction();
		}
	}
}
