/*
 * Handles OK on the transfer error dialog, choosing the next screen from the status prefix it was
 * given.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.activity.LoginScreen;
import com.ralvario.mwallet.activity.Remittance;
import com.ralvario.mwallet.util.WalletApi;

class TransferErrorClickListener implements View.OnClickListener {

	final FundTransferConfirmTask task;
	private final Dialog dialog;
	private final String status;

	TransferErrorClickListener(FundTransferConfirmTask task, Dialog dialog, String status) {
		this.task = task;
		this.dialog = dialog;
		this.status = status;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// A blocked status clears the shared session key and returns to the login screen with
		// CLEAR_TOP.
		if (status.startsWith("bloc")) {
			WalletApi.sessionKey = "";
			Intent intSummary = new Intent(task.context, LoginScreen.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			task.context.startActivity(intSummary);
		} else if (status.startsWith("IMPSUnderProcess")) {
			Intent intHome = new Intent((SherlockActivity) task.context,
					Remittance.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			((SherlockActivity) task.context).startActivity(intHome);
			((SherlockActivity) task.context).finish();
		}
	}
}
