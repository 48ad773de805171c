/*
 * Stores the state name picked from a list as the activity's stateName, which the OTP request
 * later sends with the personal details.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;

//state name
class ItemClickListener implements AdapterView.OnItemClickListener
{
	final VehicleInsuranceScreen4Activity activity;
	
	ItemClickListener(VehicleInsuranceScreen4Activity activity)
	{
		this.activity = activity;
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long arg3) {
		// The adapter items must be Strings, or this cast fails.
		activity.stateName = (String) parent.getItemAtPosition(pos);		
	}		

}
