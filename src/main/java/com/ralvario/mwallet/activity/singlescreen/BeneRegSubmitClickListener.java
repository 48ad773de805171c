/*
 * Submit handler: validates the form, stores the built request on the RemittanceClient singleton,
 * then submits at once or shows a confirmation dialog depending on WalletApi.isOtpRequired.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

class BeneRegSubmitClickListener implements View.OnClickListener {

	final SinScreenBeneRegAToCActivity activity;

	BeneRegSubmitClickListener(SinScreenBeneRegAToCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String validationResult = null;
		
		validationResult = activity.validateInput();

		// validateInput marks failure by a leading "false" before the message; substring(5) drops
		// it, so "falseEnter name" shows "Enter name".
		if (validationResult.startsWith("false"))
			AppUtils.showInfoDialog(activity.context, "Info",
					validationResult.substring(5), false);
		else {
			RemittanceClient.getInstance().beneRegistration = activity.buildRequest();
			
			if(WalletApi.isOtpRequired){
				activity.submit();
			}else{
				activity.showConfirmDialog();				
			}
		}
	}
}
