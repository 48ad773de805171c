/*
 * Keeps the customer wallet's view pager in step with its action bar tabs by moving the pager to
 * the selected tab's position.
 */
package com.ralvario.mwallet.customerwallet;

import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.ActionBar.TabListener;

class CustomerWalletTabListener implements TabListener {
    final CustomerWalletActivity activity;

    CustomerWalletTabListener(CustomerWalletActivity customerWalletActivity) {
        this.activity = customerWalletActivity;
    }

    @Override
    public void onTabSelected(Tab tab, FragmentTransaction ft) {
        // Tab position maps directly to the pager page index, so tabs and pages must be added in
        // the same order.
        CustomerWalletActivity.viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Unselecting and reselecting a tab need no action.
     */
    @Override
    public void onTabUnselected(Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(Tab tab, FragmentTransaction ft) {
    }
}
