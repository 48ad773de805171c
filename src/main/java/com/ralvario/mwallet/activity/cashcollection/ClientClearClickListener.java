/*
 * Clears the amount field on each click, and also clears the MPIN field when Constants.confirmFlag
 * equals "Y" in any case; the flag is read fresh at each click.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

import com.ralvario.mwallet.util.Constants;

class ClientClearClickListener implements View.OnClickListener {

	final CashCollectionClientOla activity;

	ClientClearClickListener(CashCollectionClientOla activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (Constants.confirmFlag.equalsIgnoreCase("Y")) {
			activity.etMPIN.setText("");
		}
		activity.etAmt.setText("");
	}

}
