/*
 * On each click, clears the amount, TCP serial number and batch number inputs of
 * CashCollectionClientUjjivan.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

import com.ralvario.mwallet.util.Constants;

class ClientResetListener implements View.OnClickListener {
	final CashCollectionClientUjjivan activity;

	ClientResetListener(CashCollectionClientUjjivan paramCashCollectionClientData) {
		activity = paramCashCollectionClientData;
	}

	public void onClick(View paramView) {
		activity.amountInput.setText("");
		// The MPIN is cleared only when Constants.confirmFlag equals "Y", ignoring case, the same
		// test ClientCollectionTask uses.
		if (Constants.confirmFlag.equalsIgnoreCase("Y"))
			activity.mpinInput.setText("");
		activity.tcpSlNoInput.setText("");
		activity.batchNoInput.setText("");
	}
}
