/*
 * Stores the chosen value as the activity's selectedValue, which the OTP request task sends with
 * the personal details.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;

class ValueSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final VehicleInsuranceScreen4Activity activity;
	
	ValueSpinnerListener(VehicleInsuranceScreen4Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
	{
		// The adapter items must be Strings, or this cast fails.
		activity.selectedValue = (String) parent.getItemAtPosition(pos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {		
	}

}
