/*
 * Dismisses the given dialog before asking the fund transfer activity to show its confirm dialog,
 * so the confirm dialog opens after the first one has closed.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

class DismissAndRefreshListener2 implements android.view.View.OnClickListener {
	final OpenWalletFundtransferAct activity;
	private final Dialog dialog;

	DismissAndRefreshListener2(OpenWalletFundtransferAct openwalletfundtransferact, Dialog dialog1) {
		activity = openwalletfundtransferact;
		dialog = dialog1;
	}

	public void onClick(View view) {
		dialog.dismiss();
		activity.showConfirmDialog();
	}
}
