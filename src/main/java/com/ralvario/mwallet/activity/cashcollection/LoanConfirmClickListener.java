/*
 * Confirms the OTP dialog of CashCollectionClientLnT. After a network check it asks the activity
 * to validate the OTP. If that passes, it dismisses the dialog and starts a LoanRequestTask.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;

class LoanConfirmClickListener implements View.OnClickListener{
	   
	final CashCollectionClientLnT activity;
	private final Dialog dialog;
	
	LoanConfirmClickListener(CashCollectionClientLnT activity,Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}

	@Override
	public void onClick(final View v) {
		if(!AppUtils.isNetworkAvailable(activity.context)){
			AppUtils.showInfoDialog(activity.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
		}else{
			String msg=activity.validateOtp();
			// validateOtp reports failure as "false" followed by the message, so "falseX" shows X.
			// The OTP field is cleared so it can be typed again.
			if(msg.startsWith("false")){
				activity.otpInput.setText("");
				AppUtils.showInfoDialog(activity.context, "Info", msg.substring("false".length()), false);
				return;
			}else{
				dialog.dismiss();
				// RequestBuilder.requestId and txnId are static values, read at the moment of the
				// click together with the trimmed OTP.
				new LoanRequestTask(activity, RequestBuilder.requestId,RequestBuilder.txnId,activity.otpInput.getText().toString().trim()).execute();
			}
		}
	}

}
