/*
 * Clears the MPIN field first. If AppUtils.isNetworkAvailable reports no connection it shows an
 * info dialog; otherwise it starts an MpinPrecheckTask for the CashCollectionClientOla activity.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ClientResetClickListener implements View.OnClickListener{
	   
	final CashCollectionClientOla activity;
	
	ClientResetClickListener(CashCollectionClientOla activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.etMPIN.setText("");
		if(!AppUtils.isNetworkAvailable(activity)){
			AppUtils.showInfoDialog(activity, "Info",
					"Network is unavailable. Please check GPRS setting.", false);
		}else{
			new MpinPrecheckTask(activity).execute();
		}
	}
	
}
