/*
 * Mirrors a pager swipe onto the action bar of RechargeTabActivity so that the tab at the same
 * index becomes selected.
 */
package com.ralvario.mwallet.newutilitites;

import android.support.v4.view.ViewPager;

class RechargeTabPageListener extends ViewPager.SimpleOnPageChangeListener {

	final RechargeTabActivity activity;

	RechargeTabPageListener(RechargeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		activity.actionBar.setSelectedNavigationItem(position);
	}
}
