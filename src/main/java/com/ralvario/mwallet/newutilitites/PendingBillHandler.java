/*
 * Receives the pending-bill fetch result for a biller, stores it in the fragment and opens the
 * payment confirmation dialog.
 */
package com.ralvario.mwallet.newutilitites;

import android.os.Handler;
import android.os.Message;

import com.ralvario.mwallet.util.AppUtils;

class PendingBillHandler extends Handler{

	final RegisterBillerFragment2 obj;

	PendingBillHandler(RegisterBillerFragment2 obj){
		this.obj = obj;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.arg1 == 0){
			// Remembering the failure makes a repeat tap on the same biller show a local alert
			// instead of fetching again.
			obj.noPendingBills = true;
			String message = (String) msg.obj;
			AppUtils.showActivityResponseDialog(obj.getSherlockActivity(), message);
		} else {
			obj.noPendingBills = false;
			obj.pendingBill = (PendingBill) msg.obj;
			// A success message carrying no bill stores null, so later taps on this biller neither
			// fetch again nor open a dialog unless a payment result sets hasBillAlert.
			if(obj.pendingBill != null)
				obj.showConfirmPaymentDialog();
		}
	}
}
