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
		// The position is stored even when billerNames is empty; loadBiller runs only when the
		// list has entries, and position must index it.
		activity.selectedPosition = position;
		if(activity.billerNames.size() != 0)
		activity.loadBiller(activity.billerNames.get(position));
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
		//Empty function
		
	}
	

}
