/*
 * Supplies the three pages of the customer wallet pager: position 0 is fund transfer, titled Home;
 * 1 is bene deletion; 2 is bene registration. A new fragment is created each time the pager asks
 * for one.
 */
package com.ralvario.mwallet.customerwallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

public class CustomerWalletPagerAdapter extends FragmentStatePagerAdapter
{

	public CustomerWalletPagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	@Override
	public Fragment getItem(int position)
	{
		SherlockFragment fragment = null;

		switch (position) {
		case 0:
			fragment = new FundTransferFragment();
			break;
		case 1:
			fragment = new BeneDeletionFragment();
			break;
		case 2:
			fragment = new BeneRegistrationFragment();
			break;
		}

		return fragment;
	}

	@Override
	public int getCount()
	{
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		String title = "";

		switch (position) {
		case 0:
			title = "Home";
			break;
		case 1:
			title = "Bene Deletion";
			break;
		case 2:
			title = "Bene Registration";
			break;
		}

		// Outside 0 to 2 the title stays empty.
		return title;
	}

}
