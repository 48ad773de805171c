/*
 * Restyles the bene registration tabs and clears the forms of the other tabs whenever the user
 * switches tabs. It works on BeneRegistrationFragment's static tab host and finds each child
 * fragment by its tab tag through that fragment's child fragment manager. The fragment's
 * beneVerificationEnabled flag tells whether a third, bene verification tab exists, which decides
 * how many tab backgrounds are set.
 */
package com.ralvario.mwallet.customerwallet;

import android.graphics.Color;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class BeneTabChangeListener implements TabHost.OnTabChangeListener {
    /**
     * Owner fragment, used for its child fragment manager and its verification flag.
     */
    final BeneRegistrationFragment fragment;

    BeneTabChangeListener(BeneRegistrationFragment beneRegistrationFragment) {
        this.fragment = beneRegistrationFragment;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Every tab first gets black title text, and the current tab is then set to white. The
        // plain color backgrounds set here and on the next lines are replaced by drawables in each
        // of the three tab branches below.
        int i = 0;
        while (i < BeneRegistrationFragment.tabHost.getTabWidget().getChildCount()) {
            BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#FF0000"));
            ((TextView) BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#000000"));
            i++;
        }
        BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(BeneRegistrationFragment.tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#0000FF"));
        ((TextView) BeneRegistrationFragment.tabHost.getCurrentTabView().findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
        BeneRegistrationByBranchFragment childFragment;
        // Tab ids are compared, ignoring case, with the spec names set in
        // BeneRegistrationFragment. An unknown id gets only the color styling above.
        if (tabId.equalsIgnoreCase("By IFSC")) {
            // findFragmentByTag returns null for a tab whose fragment has not been created, hence
            // the null checks before clearing.
            childFragment = (BeneRegistrationByBranchFragment) this.fragment.getChildFragmentManager().findFragmentByTag("By Branch");
            if (childFragment != null) {
                childFragment.clearInputs();
            }
            // The verification fragment is looked up only when that tab was added.
            if (this.fragment.beneVerificationEnabled.equals("1")) {
                BeneVerificationFragment beneVerificationFragment = (BeneVerificationFragment) this.fragment.getChildFragmentManager().findFragmentByTag("By Bene Verification");
                if (beneVerificationFragment != null) {
                    beneVerificationFragment.clearFields();
                }
            }
            // Drawable aa marks the selected tab and bb marks the rest; index 2 is touched only
            // when the third tab exists.
            if (this.fragment.beneVerificationEnabled.equals("1")) {
                BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.aa);
                BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.bb);
                BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.bb);
            } else {
                BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.aa);
                BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.bb);
            }
        } else if (tabId.equalsIgnoreCase("By Branch")) {
            // Switching to the branch tab resets the IFSC form and, when present, the verification
            // fields.
            BeneRegistrationFragment2 beneRegistrationFragment2 = (BeneRegistrationFragment2) this.fragment.getChildFragmentManager().findFragmentByTag("By IFSC");
            if (beneRegistrationFragment2 != null) {
                beneRegistrationFragment2.resetForm();
            }
            if (this.fragment.beneVerificationEnabled.equals("1")) {
                BeneVerificationFragment beneVerificationFragment2 = (BeneVerificationFragment) this.fragment.getChildFragmentManager().findFragmentByTag("By Bene Verification");
                if (beneVerificationFragment2 != null) {
                    beneVerificationFragment2.clearFields();
                }
            }
            if (this.fragment.beneVerificationEnabled.equals("1")) {
                BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.bb);
                BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.aa);
                BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.bb);
            } else {
                BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.bb);
                BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.aa);
            }
        } else if (tabId.equalsIgnoreCase("By Bene Verification")) {
            // Switching to verification clears both registration forms.
            childFragment = (BeneRegistrationByBranchFragment) this.fragment.getChildFragmentManager().findFragmentByTag("By Branch");
            if (childFragment != null) {
                childFragment.clearInputs();
            }
            BeneRegistrationFragment2 beneRegistrationFragment2 = (BeneRegistrationFragment2) this.fragment.getChildFragmentManager().findFragmentByTag("By IFSC");
            if (beneRegistrationFragment2 != null) {
                beneRegistrationFragment2.resetForm();
            }
            if (this.fragment.beneVerificationEnabled.equals("1")) {
                BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.bb);
                BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.bb);
                BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.aa);
                // Returns early so the two-tab styling below does not overwrite the three-tab
                // styling.
                return;
            }
            BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.aa);
            BeneRegistrationFragment.tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.bb);
        }
    }
}
