/*
 * Closes its dialog and launches the activity's camera with the action code given at construction,
 * so one class can serve different capture choices.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.view.View;

class DialogActionListener implements View.OnClickListener
{
	final VehicleInsuranceScreen4Activity activity;
	private final int action;
	private final Dialog dialog;
	
	DialogActionListener(VehicleInsuranceScreen4Activity activity, Dialog dialog, int action)
	{
		this.action = action;
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {		
		dialog.dismiss();
		activity.launchCamera(action);
	}
}
