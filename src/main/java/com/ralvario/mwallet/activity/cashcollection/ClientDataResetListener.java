/*
 * On each click, clears the amount, batch number, MPIN and TCP serial number inputs of
 * CashCollectionJanlaxmiClientData. Other inputs, such as the mobile number, keep their text.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

class ClientDataResetListener implements View.OnClickListener {
	final CashCollectionJanlaxmiClientData activity;

	ClientDataResetListener(CashCollectionJanlaxmiClientData paramCashCollectionClientData) {
		activity = paramCashCollectionClientData;
	}

	public void onClick(View paramView) {
		activity.amountInput.setText("");
		activity.batchNoInput.setText("");
		activity.mpinInput.setText("");
		activity.tcpSlNoInput.setText("");
	}
}
