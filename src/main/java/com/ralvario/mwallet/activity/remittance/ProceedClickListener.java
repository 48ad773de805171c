/*
 * Validates the beneficiary fields when Proceed is clicked. A result starting with "false" shows
 * the rest as a message; otherwise the activity continues with its current authType.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class ProceedClickListener implements View.OnClickListener
{
	final AccountToCashActivity activity;
	
	ProceedClickListener(AccountToCashActivity accountToCashActivity)
	{
		activity = accountToCashActivity;
	}

	@Override
	public void onClick(View v) 
	{
		String result = activity.validateBeneFields();
		if(result.startsWith("false"))
		{
			AppUtils.showInfoDialog(activity.context, "Info",result.substring(5), false);
		}
		else
		{
			activity.onAuthTypeSelected(activity.authType);
		}	    			
		
	}
	
}
