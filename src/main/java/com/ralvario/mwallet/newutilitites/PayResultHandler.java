/*
 * Receives the outcome of a payment task and records it in the fragment's hasBillAlert flag, which
 * onResult reads to decide whether tapping the same biller again refetches its bill.
 */
package com.ralvario.mwallet.newutilitites;

import android.os.Handler;
import android.os.Message;

import com.ralvario.mwallet.util.AppUtils;

class PayResultHandler extends Handler{

	final RegisterBillerFragment2 obj;

	PayResultHandler(RegisterBillerFragment2 obj){
		this.obj = obj;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.arg1 == 0){
			// A failed payment leaves the cached pendingBill reusable, so the next tap on that
			// biller reshows its dialog.
			obj.hasBillAlert = false;
			String message = (String) msg.obj;
			AppUtils.showActivityResponseDialog(obj.getSherlockActivity(), message);
		} else {
			// After success the next tap on this biller fetches a fresh bill instead of reshowing
			// the paid one.
			obj.hasBillAlert = true;
			String message = (String) msg.obj;
			// The first seven characters of the success message are dropped before it is shown; a
			// shorter message would throw here.
			AppUtils.showInfoDialog(obj.context, "INFO", message.substring(7), false);
		}
	}
}
