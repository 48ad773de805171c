/*
 * Validates the OTP typed on the vehicle insurance screen. Only if it passes does it close the
 * dialog and ask the activity to prompt for a bike image capture.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

//camera for bike no. image
class BikeImageClickListener implements View.OnClickListener
{
	final VehicleInsuranceScreen4Activity activity;
	private final Dialog dialog;
	
	BikeImageClickListener(VehicleInsuranceScreen4Activity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String isValid = Validator.validateOtp(activity.otpInput.getText().toString());
    	// A result starting with "false" carries its message after those five characters, and the
    	// dialog stays open.
    	if (isValid.startsWith("false")){
    		AppUtils.showInfoDialog(activity, "Info", isValid.substring(5), false);
    		return;
    	}	
		dialog.dismiss();
		activity.showAlert(1, "Please capture Bike image");
	}

}
