/*
 * Click handler that forwards every click to the owning activity's submit method, whichever view
 * was clicked.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final CashCollectionClientBajajAuto clientActivity;
	
	SubmitClickListener(CashCollectionClientBajajAuto clientActivity) {
		this.clientActivity = clientActivity;
	}

	@Override
	public void onClick(View v) {
		clientActivity.submit();
	}
}
