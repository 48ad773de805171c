package com.ralvario.mwallet.activity.transaction;

/**
 * Passes the position given to a on to the action bar as the selected tab.
 */
class TransactionPageChangeListener extends android.support.v4.view.br {

	final TransactionStatus activity;
	
	TransactionPageChangeListener(TransactionStatus activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(int position) {
		super.a(position);
		activity.actionBar.setSelectedNavigationItem(position);
	}
}
