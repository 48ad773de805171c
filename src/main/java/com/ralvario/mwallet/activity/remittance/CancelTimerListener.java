/*
 * Closes the activity's authentication dialog and removes the pending PIN timeout callback from
 * its handler, so the timeout cannot run after cancelling.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

class CancelTimerListener implements View.OnClickListener
{
	final AccountToCashActivity activity;
	
	CancelTimerListener(AccountToCashActivity accountToCashActivity)
	{
		activity = accountToCashActivity;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.authDialog.dismiss();
		activity.handler.removeCallbacks(activity.pinTimeoutTask);
	}
	
}
