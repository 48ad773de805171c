/*
 * Button handler that reopens the bank selection activity's options dialog on each click; it keeps
 * nothing but the activity reference.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

class BankSelectionRefreshListener implements View.OnClickListener {
	final SinScreenBankSelectionActivity activity;

	BankSelectionRefreshListener(SinScreenBankSelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showOptionsDialog();
	}
}
