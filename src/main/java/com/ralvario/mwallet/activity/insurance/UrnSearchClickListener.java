/*
 * Handles the URN search button. It hides the soft keyboard, then either reports that the network
 * is unavailable, using the activity's stored context, or starts the customer search on the
 * activity.
 */
package com.ralvario.mwallet.activity.insurance;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.util.AppUtils;

class UrnSearchClickListener implements View.OnClickListener
{
	final CardedURNSearchInsurance activity;

	UrnSearchClickListener(CardedURNSearchInsurance activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.urnField.getWindowToken(), 0);
		if (!AppUtils.isNetworkAvailable(activity.context)) {
			AppUtils.showInfoDialog(activity.context, "Info", "Network is unavailable. Please check GPRS setting.",false);
		} 
		else{
			activity.searchCustomer();
		}
	}
}
