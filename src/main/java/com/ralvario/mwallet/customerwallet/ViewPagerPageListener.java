package com.ralvario.mwallet.customerwallet;

import android.support.v4.view.ViewPager;

class ViewPagerPageListener extends ViewPager.SimpleOnPageChangeListener
{
    final NewCustBeneRegistrationActivity activity;

    ViewPagerPageListener(NewCustBeneRegistrationActivity newcustbeneregistrationactivity)
    {
        activity = newcustbeneregistrationactivity;
    }

    // Keeps the selected action bar tab in step with the pager.
    public void onPageSelected(int i)
    {
        super.onPageSelected(i);
        // The page index is used directly as the navigation item index, so pages and tabs must
        // match one to one.
        activity.actionBar.setSelectedNavigationItem(i);
    }
}
