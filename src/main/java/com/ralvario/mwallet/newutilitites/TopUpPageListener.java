package com.ralvario.mwallet.newutilitites;

import android.support.v4.view.ViewPager;

/**
 * Copies the given position onto the action bar's selected tab and records it in currentTab.
 */
class TopUpPageListener extends ViewPager.SimpleOnPageChangeListener 
{

	final TopUpTabActivity activity; 
	TopUpPageListener(TopUpTabActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onPageSelected(int position)
	{
		super.onPageSelected(position);
		activity.actionBar.setSelectedNavigationItem(position);
		activity.currentTab = position;
	}
}
