package com.ralvario.mwallet.customerwallet;

import android.support.v4.view.ViewPager;

/**
 * Keeps the action bar navigation in step with the selected page.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final CustomerWalletActivity activity;

    PageChangeListener(CustomerWalletActivity aActivity) {
        activity = aActivity;
    }
    @Override
    public void onPageSelected(int position) {
        // Superclass handling runs first, then the navigation item is selected.
        super.onPageSelected(position);
        activity.actionBar.setSelectedNavigationItem(position);
    }
}
