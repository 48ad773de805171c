/*
 * On a dialog button tap, hides the soft keyboard using the window token of Admin's
 * confirmMobileInput. It then calls admin.submitMobileChange with the dialog, or, when AppUtils
 * reports no network, shows the network-unavailable info dialog and submits nothing.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class KeyboardHideDialogListener implements android.view.View.OnClickListener{

	private final Dialog dialog;
	final Admin admin;
	
	KeyboardHideDialogListener(Admin admin,Dialog dialog){
		this.admin = admin;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) admin.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(admin.confirmMobileInput.getWindowToken(), 0);
		if(AppUtils.isNetworkAvailable(admin.context)){
			admin.submitMobileChange(dialog);
		}else{
			AppUtils.showInfoDialog(admin.context, "Info", admin.getResources().getString(R.string.network_unavailable), false);
		}
	}
}
