/*
 * Keeps the online bill payment screen in step with the biller spinner: each selection stores its
 * position, refreshes the charges and loads that biller's input fields.
 */
package com.ralvario.mwallet.newutilitites;

import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.sqlite_models.Biller_Details;

class BillerSelectionListener implements AdapterView.OnItemSelectedListener{
	
	final OnlineBillPaymentActivity activity;
	
	BillerSelectionListener(OnlineBillPaymentActivity act){
		activity = act;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		activity.processIdPos = arg2;
		activity.updateCharges(arg2);
		// updateCharges runs for any position, but field details load only when the position has
		// an entry in billerDetailList, looked up by that biller's code.
		if(arg2 < activity.billerDetailList.size()){
			activity.loadFieldDetails(((Biller_Details) activity.billerDetailList.get(arg2)).getBILLER_CODE());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
