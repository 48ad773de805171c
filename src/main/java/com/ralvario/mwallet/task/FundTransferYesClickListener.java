/*
 * Handles YES on the NEFT prompt. It closes that prompt and, if one exists, the static
 * TxnChargesTask confirmation dialog. It then tells the FundTransferActivity1 hosting the task to
 * switch transfer mode and submit again.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.activity.remittance.FundTransferActivity1;

class FundTransferYesClickListener implements View.OnClickListener {

	final FundTransferConfirmTask task;
	private final Dialog dialog;

	FundTransferYesClickListener(FundTransferConfirmTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The null check skips the charges dialog when none has been created.
		if (TxnChargesTask.confirmDialog != null) {
			TxnChargesTask.confirmDialog.dismiss();
		}

		((FundTransferActivity1) task.context)
				.updateTransferMode(true);
		((FundTransferActivity1) task.context)
				.submitTransfer();

	}
}
