/*
 * Closes the OTP error dialog held in AccountToCashActivity's static field, which
 * PinSubmitListener2 sets just before attaching this listener.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

class ErrorDialogDismissListener implements View.OnClickListener
{
	final PinSubmitListener2 owner;
	

	ErrorDialogDismissListener(PinSubmitListener2 pinSubmitListener2) 
	{
		this.owner = pinSubmitListener2;
	}

	@Override
	public void onClick(View v) 
	{
		AccountToCashActivity.otpErrorDialog.dismiss();
	}
	
}
