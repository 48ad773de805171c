/*
 * Starts printing for AadharPrinting, branching on Constants.confirmFlag. When it equals "N" in
 * any case, a network check and validateInput must pass before PrintRequestTask runs. Otherwise
 * valid input opens the MPIN dialog, with no network check here.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

class PrintingClickListener implements View.OnClickListener {
	final AadharPrinting activity;

	PrintingClickListener(AadharPrinting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(Constants.confirmFlag.equalsIgnoreCase("N"))	{
			if(AppUtils.isNetworkAvailable(activity.context)) {		
				//Default value for spare
				activity.spare = "1000";

				// spare is set before validation, so it holds "1000" even when validation fails.
				if(activity.validateInput()) 
					new PrintRequestTask(activity,activity.context).execute(new Void[0]);
			} else {
				AppUtils.showInfoDialog(activity.context,"Info","Network is unavailable. Please check GPRS setting.",false);
			}
		} else {
			if(activity.validateInput()) {
				activity.showMpinDialog(activity.context);
			}
		}
	}
}
