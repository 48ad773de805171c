package com.ralvario.mwallet.newutilitites;

import android.view.View;
import android.widget.AdapterView;

// on selection of biller from the dropdown

class BillerSpinnerListener implements AdapterView.OnItemSelectedListener{

	final OnlineBillPaymentActivity activity;

	BillerSpinnerListener (OnlineBillPaymentActivity billPaymentActivity)
	{
	    activity = billPaymentActivity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long arg3)
	{
		// The position is stored even when categoryNames is empty; loadBillers runs only when the
		// list has entries, and position must index it.
		activity.categoryPos = position;
		if(activity.categoryNames.size() != 0)
		activity.loadBillers((String) activity.categoryNames.get(position));
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
		//Empty function
		
	}
	

}
