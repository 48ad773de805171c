/*
 * Handles a click on the reversal details screen by either starting a TransferTask at once or
 * showing a confirmation dialog first, chosen by the global Constants.confirmFlag.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

import com.ralvario.mwallet.task.TransferTask;
import com.ralvario.mwallet.util.Constants;

class Account2CashRecListener implements View.OnClickListener {
	
	final Account2CashRecDetailsActivity activity;

	Account2CashRecListener(Account2CashRecDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		// Only "N", in either letter case, skips confirmation; any other value goes to
		// showConfirmationDialog.
		if (Constants.confirmFlag.equalsIgnoreCase("N")) {
			new TransferTask(activity.context, activity.mobileNo,
					activity.txnIdRev, "1000", activity.amountRev,
					activity.partyIdRev, activity.customerMobileRev).execute(new Void[0]);
		} else {
			activity.showConfirmationDialog();
		}
	}
}
