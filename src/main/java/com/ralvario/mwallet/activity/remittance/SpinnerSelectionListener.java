/*
 * Has the activity refill its location fields each time the spinner selection changes. The
 * position and view arguments are ignored, and a cleared selection does nothing.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener
{
	final AccountToCashActivity activity;
	
	SpinnerSelectionListener(AccountToCashActivity accountToCashActivity)
	{
		activity = accountToCashActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) 
	{
		activity.populateLocationFields();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) 
	{

	}
	
}
