/*
 * Asks the vehicle insurance activity to show its dialog with id 0 when the view is clicked.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener
{
	final VehicleInsuranceScreen4Activity activity;
	
	ShowDialogClickListener(VehicleInsuranceScreen4Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		activity.showDialog(0);		
	}

}
