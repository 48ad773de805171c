/*
 * Click listener that hands each click to the activity's submit method and ignores the clicked
 * view.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

class ActivitySubmitListener implements View.OnClickListener {
	final CashCollectionActivity activity;

	ActivitySubmitListener(CashCollectionActivity cashCollectionActivity) {
		activity = cashCollectionActivity;

	}

	@Override
	public void onClick(final View view) {
		activity.submit();
	}
}
