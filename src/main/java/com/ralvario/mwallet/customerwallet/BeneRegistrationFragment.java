/*
 * Builds the beneficiary registration screen as a tab host. It always has an IFSC tab and a branch
 * tab, and adds a bene verification tab when the selected party's default option enables it.
 * onCreateView first clears the pending registration and transfer requests on the shared
 * RemittanceClient. It then reads the selected bank index from the hosting activity's intent and
 * looks up the matching party in WalletApi's shared lists. The tab host is kept in a static field
 * so BeneTabChangeListener can restyle the tabs and reset the child forms when the user switches.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

public class BeneRegistrationFragment extends SherlockFragment {
    View rootView;
    Context context;
    /**
     * Static and replaced on each onCreateView, so BeneTabChangeListener always works on the tabs
     * of the most recently created fragment.
     */
    public static FragmentTabHostCust tabHost;
    /**
     * Index into WalletApi.customerDetailList; it is 0 when the intent carries no
     * selectedBankIndex extra.
     */
    protected int selectedBankIndex;
    private String beneKey;
    /**
     * When true, findSelectedBene matches by beneKey through findDefaultBene instead of by the
     * selected bank entry.
     */
    private boolean useDefaultBene;
    /**
     * Holds "1" only when the verification tab was added; BeneTabChangeListener reads it to know
     * whether a third tab exists.
     */
    String beneVerificationEnabled = "0";

    // Returns the party matching the selected bank entry; without a match the last party checked is returned.
    private PartyDetails findSelectedBene() {
        PartyDetails currParty = null;
        if (!this.useDefaultBene) {
            // The tenth pipe-separated field of the selected bank entry is compared with each
            // party's carded value.
            String[] args = AppUtils.splitByAnyChar(WalletApi.customerDetailList.elementAt(this.selectedBankIndex).toString(), "|");
            int noOfParties = WalletApi.partyList.size();
            for (int i = 0; i < noOfParties; i++) {
                currParty = (PartyDetails) WalletApi.partyList.elementAt(i);
                if (args[9].equals(currParty.getPartyCarded())) {
                    break;
                }
            }
        } else {
            currParty = findDefaultBene();
        }
        return currParty;
    }

    /**
     * Returns the first party whose name equals beneKey and whose carded flag is "0"; returns null
     * when none matches or the list is empty.
     */
    private PartyDetails findDefaultBene() {
        int beneListLength = WalletApi.partyList.size();
        for (int i = 0; i < beneListLength; i++) {
            PartyDetails currParty = (PartyDetails) WalletApi.partyList.elementAt(i);
            if (currParty.getPartyName().equals(this.beneKey) && currParty.getIsCarded().equals("0")) {
                return currParty;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.layout_bene_registration, null);
        this.context = getSherlockActivity();
        this.selectedBankIndex = getActivity().getIntent().getIntExtra("selectedBankIndex", 0);
        // Resets any registration and transfer request left on the shared client before the tabs
        // are built.
        RemittanceClient.getInstance().beneRegistration = null;
        RemittanceClient.getInstance().fundTransferRequest = null;
        this.context = getSherlockActivity();
        tabHost = new FragmentTabHostCust(getSherlockActivity());
        // Child fragments live in getChildFragmentManager, which is where BeneTabChangeListener
        // later finds them by tab tag.
        tabHost.setup(getSherlockActivity(), getChildFragmentManager(), R.layout.activity_singlescreen_benereg);
        // The tab spec names also serve as fragment tags, and the listener looks fragments up by
        // these exact strings.
        tabHost.addTab(tabHost.newTabSpec("By IFSC").setIndicator("By IFSC"), BeneRegistrationFragment2.class, null);
        tabHost.addTab(tabHost.newTabSpec("By Branch").setIndicator("By Branch"), BeneRegistrationByBranchFragment.class, null);
        tabHost.setBackgroundColor(getResources().getColor(R.color.activity_bg));
        // The fourth field of the party's default option enables the bene verification tab
        this.beneVerificationEnabled = AppUtils.splitToVector(findSelectedBene().getDefaultOption(), '|').elementAt(3).toString().trim();
        // Only the exact string "1" adds the third tab. The background setup must match the tab
        // count, because getChildAt(2) exists only in that case.
        if (this.beneVerificationEnabled.equals("1")) {
            tabHost.addTab(tabHost.newTabSpec("By Bene Verification").setIndicator("By Bene Verification"), BeneVerificationFragment.class, null);
            // Drawable aa marks the selected first tab and bb marks the others, the same scheme
            // the listener applies on each switch.
            tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.aa);
            tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.bb);
            tabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.bb);
        } else {
            tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.aa);
            tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.bb);
        }
        int i = 0;
        while (i < tabHost.getTabWidget().getChildCount()) {
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            // Tab height is 40 dp converted to pixels; at a density of 2.0 this gives 80 px.
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (getResources().getDisplayMetrics().density * 40.0f);
            tv.setTextSize(12.0f);
            i++;
        }
        tabHost.setPadding(5, 5, 5, 1);
        // The first tab starts selected with white title text, matching the listener's styling of
        // the current tab.
        tabHost.getTabWidget().setCurrentTab(0);
        ((TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
        tabHost.setOnTabChangedListener(new BeneTabChangeListener(this));
        // The tab host, not rootView, becomes the fragment's view.
        return tabHost;
    }
}
