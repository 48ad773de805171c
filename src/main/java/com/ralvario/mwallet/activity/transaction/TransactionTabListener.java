/*
 * Keeps the pager in step with the action bar tabs: selecting a tab moves the pager to the page
 * with the same index, and TransactionPageChangeListener handles the other direction.
 */
package com.ralvario.mwallet.activity.transaction;

import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.ActionBar.TabListener;

class TransactionTabListener implements TabListener {
	
	final TransactionStatus activity;
	
	TransactionTabListener(TransactionStatus activity) {
		this.activity = activity;
	}
	
	@Override
    public void onTabReselected(Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabSelected(Tab tab, FragmentTransaction ft) {
    	activity.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(Tab tab, FragmentTransaction ft) {
    }
}
