/*
 * Closes its dialog, then branches on the action code. Code 0 requests an OTP or shows the MPIN
 * dialog depending on the confirm flag, 1 launches camera action 2, and 2 clears the vehicle
 * records before submitting the images. Other codes only close the dialog.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.util.Constants;

class DialogChoiceListener implements View.OnClickListener
{
	final VehicleInsuranceScreen4Activity activity;
	private final Dialog dialog;
	private final int action;
	
	DialogChoiceListener(VehicleInsuranceScreen4Activity activity, Dialog dialog, int action)
	{
		this.activity = activity;
		this.dialog = dialog;
		this.action = action;
	}
	
	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();
		if (action == 0){
			if (Constants.confirmFlag.equalsIgnoreCase("N"))
			{
				new OtpRequestTask(activity).execute(new Void[0]);
			}
			else
			{
				activity.showMpinDialog();
			}
		}
		else if (action == 1){
			activity.launchCamera(2);
		}
		else if (action == 2){
			activity.dataManager.vehicleRecords = null;
			new InsuranceSubmitTask(activity).execute(new Void[0]);
		}		
	}
}
