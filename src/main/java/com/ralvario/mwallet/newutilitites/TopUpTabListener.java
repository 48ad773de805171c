/*
 * Keeps the activity's pager and its currentTab field in step with the selected ActionBar tab.
 * Reselecting or leaving a tab does nothing.
 */
package com.ralvario.mwallet.newutilitites;

import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;

class TopUpTabListener implements ActionBar.TabListener {
    final TopUpTabActivity activity;

    TopUpTabListener(TopUpTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab,
                              FragmentTransaction ft) {
        // The tab position is used directly as the page index, so tabs and pages must be in the
        // same order.
        activity.currentTab = tab.getPosition();
        activity.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab,
                                FragmentTransaction ft) {
    }
}
