/*
 * Supplies fragments and titles for a tabbed pager. The "Wallet" tab is backed by
 * FetchDetailsFragment. A second "DMT" tab, backed by MenuFragment, appears only when
 * Constants.serviceName equals "1", ignoring case.
 */
package com.ralvario.mwallet.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.util.Constants;

public class TabPagerAdapter extends FragmentStatePagerAdapter
{

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
		
	}

	@Override
	public int getCount() 
	{
		// The DMT tab is only shown when the service flag is "1"
		if(Constants.serviceName.equalsIgnoreCase("1"))
        {
			return 2;
		} 
        else
        {
			return 1;
		}
	}

	@Override
	public Fragment getItem(int position) 
	{
		SherlockFragment fragment = null;
		switch (position) 
		{
		case 0:
			
			fragment = new FetchDetailsFragment();
			break;
		case 1:
			
			fragment = new MenuFragment();
			break;

		// Positions above 1 return null; the pager only asks for positions below getCount, which
		// is at most 2.
		default:
			break;
		}
		
		return fragment;
	}
	
	@Override
	public CharSequence getPageTitle(int position) 
	{
		String title = "";
		
		switch (position) {
		case 0:
			title = "Wallet";
			break;
		case 1:
			title = "DMT";
			break;
		// Any other position gets an empty title.
		default:
			break;
		}
		return title;
	}
	
 

}
