/*
 * Validates the customer mobile number and transaction id typed into the Account2CashRevActivity
 * form, then starts a TransactionDetailsTask with both trimmed values. The checks run one after
 * the other, and the first failure shows its message in an info dialog and stops the submit.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

import com.ralvario.mwallet.task.TransactionDetailsTask;
import com.ralvario.mwallet.util.AppUtils;

class CashRevSubmitClickListener implements View.OnClickListener {
	
	final Account2CashRevActivity activity;
	
	CashRevSubmitClickListener(Account2CashRevActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String custMobStr = activity.custMobEdit.getText().toString().trim();
		String txnIdStr = activity.txnIdEdit.getText().toString().trim();
		
		String mobileValidation = activity.validateMobileNo(custMobStr);
		if(mobileValidation.startsWith("false")) {
			// The validators report failure as a string that begins with "false"; substring(6)
			// drops those five letters and one separator character, leaving only the message text.
			AppUtils.showInfoDialog(activity.context, "Info", mobileValidation.substring(6), false);
		}
		else {
			String txnIdValidation = activity.validateTxnId(txnIdStr);
			if(txnIdValidation.startsWith("false")) {
				AppUtils.showInfoDialog(activity.context, "Info", txnIdValidation.substring(6), false);
			}
			else {
				TransactionDetailsTask task = new TransactionDetailsTask(activity.context, custMobStr, txnIdStr);
				task.execute();
			}
		}
	}
}
