/*
 * Forwards each click straight to CashCollectionClientLnT.submit, with no checks of its own.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

class LoanActionClickListener implements View.OnClickListener{
	   
	final CashCollectionClientLnT activity;
	
	LoanActionClickListener(CashCollectionClientLnT activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}

}
