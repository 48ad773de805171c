/*
 * Dismisses whatever dialog TransferRequestTask.activeDialog holds at click time, which is not
 * necessarily the one showing when this listener was built.
 */
package com.ralvario.mwallet.task;

import android.view.View;

class OkDismissListener implements View.OnClickListener {
	final PaymentSubmitListener clickListener;

	OkDismissListener(PaymentSubmitListener paymentsubmitlistener) {
		super();
		clickListener = paymentsubmitlistener;
	}

	public void onClick(View view) {
		TransferRequestTask.activeDialog.dismiss();
	}
}
