/*
 * Moves the pager of RegisterBillPaymetTabActivity to the page whose index matches the chosen
 * action bar tab.
 */
package com.ralvario.mwallet.newutilitites;

import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.ActionBar.TabListener;

class RegisterBillPaymentTabListener implements TabListener {

	final RegisterBillPaymetTabActivity activity;

	RegisterBillPaymentTabListener(RegisterBillPaymetTabActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {

		// Reselect and unselect are left empty; only a new selection moves the pager.
		activity.pager.setCurrentItem(tab.getPosition());

	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {

	}

}
