/*
 * Handles OK on the transfer-success summary. It closes the dialog, brings Remittance forward and
 * finishes the current activity.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.activity.Remittance;

class RemittanceRedirectClickListener implements View.OnClickListener {

	final FundTransferConfirmTask task;
	private final Dialog dialog;

	RemittanceRedirectClickListener(FundTransferConfirmTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		// With CLEAR_TOP, activities above an existing Remittance are removed; the finish that
		// follows also closes the transfer screen if it is not among them.
		Intent intRemit = new Intent((SherlockActivity) task.context,
				Remittance.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((SherlockActivity) task.context).startActivity(intRemit);
		((SherlockActivity) task.context).finish();
	}
}
