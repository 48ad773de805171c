package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.activity.singlescreen.SinScreenFundTransferActivity;

class ReturnToScreenListener implements View.OnClickListener {
	final TransferRequestTask screen;
	private final Dialog dialog1;

	ReturnToScreenListener(TransferRequestTask basetask, Dialog dialog) {
		super();
		screen = basetask;
		dialog1 = dialog;
	}

	/**
	 * screen.context must be a SinScreenFundTransferActivity, or the casts below throw
	 * ClassCastException.
	 */
	public void onClick(View view) {
		dialog1.dismiss();
		if (SinScreenFundTransferActivity.confirmationDialog != null) {
			SinScreenFundTransferActivity.confirmationDialog.dismiss();
		}

		((SinScreenFundTransferActivity) screen.context).selectTransferType(true);
		((SinScreenFundTransferActivity) screen.context).startCalculation();
	}
}
