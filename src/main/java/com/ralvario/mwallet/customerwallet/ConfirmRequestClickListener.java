/*
 * Handles a confirmation click in P_to_P. It dismisses the dialog and, when a network is
 * available, starts AccountLookupTask with an empty account value, the looked-up mobile and a type
 * derived from the option. Without a network it shows the network-unavailable message.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

class ConfirmRequestClickListener implements View.OnClickListener
{
	final P_to_P	owner;
	private final Dialog	dialog;
	private final String	option;

	ConfirmRequestClickListener(P_to_P owner, Dialog dialog, String option)
	{
		this.owner = owner;
		this.dialog = dialog;
		this.option = option;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
        // Option "4" is passed through unchanged, and any other option becomes "2".
        String type = option.equals("4") ? option : "2";
        
        if(AppUtils.isNetworkAvailable(owner.context))
        	new AccountLookupTask(owner, "", type, WalletApi.lookupMobileNo).execute();
    	else
    		AppUtils.showInfoDialog(owner.context, "Info", owner.context.getResources().getString(R.string.network_unavailable), false);
	}

}
