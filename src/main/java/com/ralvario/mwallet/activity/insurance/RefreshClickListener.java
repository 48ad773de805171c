/*
 * Clears the carded MPIN field and runs the MPIN precheck task when the network is available;
 * offline it only shows a message.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class RefreshClickListener implements View.OnClickListener
{
	final CardedInsurance activity;

	RefreshClickListener(CardedInsurance activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		// Done before the network check, so the field is emptied even when offline.
		activity.mpinField.setText("");
		
		//call mpin precheck
		if (!AppUtils.isNetworkAvailable(activity))
		{
			AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
		}
		else
		{
			new MpinPrecheckTask(activity).execute(new Void[0]);

		}
	}
}
