package com.ralvario.mwallet.activity.transaction;

/**
 * Passes the position given to onPageSelected on to the action bar as the selected tab.
 */
class TransactionPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {

	final TransactionStatus activity;
	
	TransactionPageChangeListener(TransactionStatus activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		activity.actionBar.setSelectedNavigationItem(position);
	}
}
