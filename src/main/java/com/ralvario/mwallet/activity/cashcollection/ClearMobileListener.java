/*
 * Click handler that only empties the owning activity's MPIN input box and touches no other field.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

class ClearMobileListener implements View.OnClickListener {
	
	final CashCollectionClientICICIPRUEData activity;

	ClearMobileListener(CashCollectionClientICICIPRUEData activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mpinInput.setText("");
	}
}
