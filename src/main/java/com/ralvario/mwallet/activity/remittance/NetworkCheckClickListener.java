/*
 * Checks for a network connection before submitting the address form. Without one it shows the
 * network_unavailable string; otherwise it calls validateAndSubmit on UpdateAddressActivity.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class NetworkCheckClickListener implements View.OnClickListener
{
	final UpdateAddressActivity activity;

	NetworkCheckClickListener(UpdateAddressActivity updateAddressActivity)
	{
		activity = updateAddressActivity;
	}

	@Override
	public void onClick(View v) 
	{
		if(!AppUtils.isNetworkAvailable(activity))
		{
			AppUtils.showInfoDialog(activity, "Info", activity.getResources().getString(R.string.network_unavailable), false);
		}
		else
		{
			activity.validateAndSubmit();
		}
	}
}
