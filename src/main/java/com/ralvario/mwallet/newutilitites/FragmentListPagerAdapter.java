/*
 * Supplies a pager with pages taken from a caller-given list of Fragment objects, one page per
 * entry in list order.
 */
package com.ralvario.mwallet.newutilitites;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList fragments = new ArrayList<>();

    /**
     * The given list is kept by reference, so later changes to it change the page count and pages.
     */
    public FragmentListPagerAdapter (FragmentManager fm, ArrayList fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }

    public int getCount () {
        return this.fragments.size();
    }

    /**
     * Each entry must be a Fragment, or this cast throws ClassCastException when that page is
     * requested.
     */
    public Fragment getItem (int intPosition){
        return (Fragment) this.fragments.get(intPosition);
    }
}
