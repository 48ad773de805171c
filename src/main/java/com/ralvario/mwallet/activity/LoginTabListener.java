/*
 * Keeps the login pager in step with the action-bar tabs. Selecting a tab moves the pager to that
 * tab's position, while reselecting or unselecting a tab does nothing.
 */
package com.ralvario.mwallet.activity;

import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;

class LoginTabListener implements ActionBar.TabListener {
    final LoginFragmentActivity activity;

    LoginTabListener(LoginFragmentActivity mobRechargeFragmentActivity) {
        this.activity = mobRechargeFragmentActivity;
    }

    @Override
    public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {
        // The tab position doubles as the pager's page index, so tabs must be added in page order.
        activity.backAction = tab.getPosition();
        activity.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
    }
}
