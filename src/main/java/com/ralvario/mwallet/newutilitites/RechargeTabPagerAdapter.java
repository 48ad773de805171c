/*
 * Supplies three pager pages, the two biller registration fragments and the transaction list, each
 * built fresh when the pager asks for it.
 */
package com.ralvario.mwallet.newutilitites;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class RechargeTabPagerAdapter extends FragmentStatePagerAdapter {

	public RechargeTabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {

		// Stays null for any position outside 0 to 2; getCount returns 3 so the pager only asks
		// for those positions.
		Fragment f = null;

		switch (position) {
		case 0:

			f = new RegisterBillerFragment();
			break;

		case 1:
			
			f = new RegisterBillerFragment2();
			break;

		case 2:

			f = new TransactionListFragment();
			break;

		}

		return f;
	}

	@Override
	public int getCount() {

		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Generate title based on item position

		String title = "";

		switch (position) {
		case 0:
			// Every position returns the same title, so all three pages are labelled alike.
			title = "TXN HISTORY";
			break;

		case 1:
			title = "TXN HISTORY";
			break;

		case 2:
			title = "TXN HISTORY";
			break;
		}

		return title;
	}

}
