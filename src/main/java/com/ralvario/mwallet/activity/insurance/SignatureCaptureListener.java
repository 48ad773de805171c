/*
 * Validates the vehicle insurance form and, if it passes, asks the activity to prompt for a
 * signature image.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class SignatureCaptureListener implements View.OnClickListener
{
	final VehicleInsuranceScreen4Activity activity;
	
	SignatureCaptureListener(VehicleInsuranceScreen4Activity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) 
	{
		String response = activity.validateForm();
		// A failing result starts with "false", and its message follows those five characters.
		if (response.startsWith("false")){
			AppUtils.showInfoDialog(activity, "Info", response.substring(5), false);
		}
		else {
			activity.showAlert(0, "Please capture signature image");
		}		
	}
}
