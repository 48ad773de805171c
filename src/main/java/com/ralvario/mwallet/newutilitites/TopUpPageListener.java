package com.ralvario.mwallet.newutilitites;

import android.support.v4.view.br;

/**
 * Copies the given position onto the action bar's selected tab and records it in selectedTab.
 */
class TopUpPageListener extends br 
{

	final TopUpTabActivity activity; 
	TopUpPageListener(TopUpTabActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void a(int position)
	{
		super.a(position);
		activity.actionBar.setSelectedNavigationItem(position);
		activity.selectedTab = position;
	}
}
