/*
 * Closes the result dialog and any open fund-transfer confirmation dialog. It then has the
 * SinScreenFundTransfer screen update its remit product and start a fresh balance fetch.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.activity.singlescreen.SinScreenFundTransfer;

class ReturnToScreenListener implements View.OnClickListener {
	final TransferRequestTask screen;
	private final Dialog dialog1;

	ReturnToScreenListener(TransferRequestTask basetask, Dialog dialog) {
		super();
		screen = basetask;
		dialog1 = dialog;
	}

	/**
	 * screen.context must be a SinScreenFundTransfer, or the casts below throw
	 * ClassCastException.
	 */
	public void onClick(View view) {
		dialog1.dismiss();
		// The static confirmation dialog is checked for null because it may never have been
		// created.
		if (SinScreenFundTransfer.confirmDialog != null) {
			SinScreenFundTransfer.confirmDialog.dismiss();
		}

		((SinScreenFundTransfer) screen.context).updateRemitProduct(true);
		((SinScreenFundTransfer) screen.context).startBalanceFetch();
	}
}
