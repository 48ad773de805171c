/*
 * Supplies the pager with a single page: a MenuFragment titled "DMT".
 */
package com.ralvario.mwallet.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class DmtPagerAdapter extends FragmentStatePagerAdapter {

	public DmtPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 yields a null fragment and an empty title. getCount returns 1,
		// so the pager only asks for position 0.
		Fragment fragment = null;
		switch (position) {
			case 0:
                fragment = new MenuFragment();
				break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return "DMT";
		}
        return "";
	}
}
