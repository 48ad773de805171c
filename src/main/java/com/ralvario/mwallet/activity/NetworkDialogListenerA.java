/*
 * On a dialog button tap, calls admin.fetchCustomerData with the dialog only when AppUtils reports
 * a network. Otherwise it just shows the network-unavailable info dialog, so Admin's fetch is not
 * started from this listener while offline.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class NetworkDialogListenerA implements android.view.View.OnClickListener{

	private final Dialog dialog;
	final Admin admin;
	
	NetworkDialogListenerA(Admin admin,Dialog dialog){
		this.admin = admin;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if(!AppUtils.isNetworkAvailable(admin.context)){
			AppUtils.showInfoDialog(admin.context, "Info", admin.getResources().getString(R.string.network_unavailable), false);		
		}else{
			admin.fetchCustomerData(dialog);
		}
	}
}
