/*
 * Closes the confirmation dialog, then requests an OTP when the global confirm flag is "N" in any
 * case, and shows the MPIN dialog otherwise.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.util.Constants;

class ConfirmSubmitListener implements View.OnClickListener
{
	final VehicleInsuranceScreen4Activity activity;
	private final Dialog dialog;

	ConfirmSubmitListener(VehicleInsuranceScreen4Activity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();
		if (Constants.confirmFlag.equalsIgnoreCase("N"))
		{
			new OtpRequestTask(activity).execute(new Void[0]);
		}
		else
		{
			activity.showMpinDialog();
		}		
	}
}
