/*
 * Stores the chosen type as the activity's selectedType, which the OTP request later sends with
 * the personal details.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;

class TypeSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final VehicleInsuranceScreen4Activity activity;
	
	TypeSpinnerListener(VehicleInsuranceScreen4Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// The adapter items must be Strings, or this cast fails.
		activity.selectedType = (String) parent.getItemAtPosition(pos);
		
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {					
	}
}
