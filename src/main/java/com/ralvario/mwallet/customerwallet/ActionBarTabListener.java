/*
 * Moves the registration activity's pager to the action bar tab the user selects and records that
 * tab's position as the activity's page index. Reselecting a tab or leaving one does nothing.
 */
package com.ralvario.mwallet.customerwallet;

import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;

class ActionBarTabListener implements ActionBar.TabListener
{
    final NewCustBeneRegistrationActivity activity;
    
    ActionBarTabListener(NewCustBeneRegistrationActivity newcustbeneregistrationactivity)
    {
        activity = newcustbeneregistrationactivity;
    }

    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmenttransaction)
    {
    }

    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmenttransaction)
    {
        // The index is stored before the pager moves, so both hold the same tab position once this
        // returns.
        activity.pageIndex = tab.getPosition();
        activity.pager.setCurrentItem(tab.getPosition());
    }

    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmenttransaction)
    {
    }
}
