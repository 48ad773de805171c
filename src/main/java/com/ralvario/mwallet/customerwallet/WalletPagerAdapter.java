/*
 * Supplies the registration pages of a ViewPager: getItem builds a new fragment for positions 0 to
 * 2, and getCount decides whether the third page exists. The count comes from the PartyDetails
 * entry picked by findSelectedEntry: field 3 of its "|"-separated default option equal to "1"
 * gives 3 pages, anything else gives 2. That entry is matched in WalletApi.partyList by name and
 * card state when Constants.isUpgraded is set, or otherwise by field 9 of the customer detail row
 * whose first field is "10".
 */
package com.ralvario.mwallet.customerwallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

public class WalletPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Row of WalletApi.customerDetailList chosen by findMenuIndex. It keeps its earlier value,
     * initially 0, when no row matches.
     */
    int index;

    public WalletPagerAdapter(FragmentManager fragmentmanager){
        super(fragmentmanager);
    }

    private PartyDetails findPendingEntry(){
        int i = WalletApi.partyList.size();
        int j = 0;
        do{
            if(j >= i)
                return null;
            PartyDetails entry = (PartyDetails)WalletApi.partyList.elementAt(j);
            if(entry.getPartyName().equals(Constants.lastResponse) && entry.getIsCarded().equals("0"))
                return entry;
            j++;
        } while(true);
    }

    private PartyDetails findSelectedEntry(){
        if(Constants.isUpgraded)
            return findPendingEntry();
        findMenuIndex();
        String as[] = AppUtils.splitByAnyChar(WalletApi.customerDetailList.elementAt(index).toString(), "|");
        int i = WalletApi.partyList.size();
        int j = 0;
        // Falls back to the last entry when none matches
        PartyDetails entry = null;
        do{
            if(j >= i)
                return entry;
            entry = (PartyDetails)WalletApi.partyList.elementAt(j);
            if(as[9].equals(entry.getPartyCarded()))
                return entry;
            j++;
        } while(true);
    }

    /**
     * Keeps the last matching row: with rows starting 5, 10, 10, the index ends at 2.
     */
    private int findMenuIndex(){
        for(int i = 0; i < WalletApi.customerDetailList.size(); i++){
            String as[] = AppUtils.splitByAnyChar(WalletApi.customerDetailList.elementAt(i).toString(), "|");
            if(as[0].equalsIgnoreCase("10"))
                index = i;
        }

        return index;
    }

    @Override
    public int getCount(){
        int i;
        if(AppUtils.splitToVector(findSelectedEntry().getDefaultOption(), '|').elementAt(3).toString().trim().equals("1"))
            i = 3;
        else
            i = 2;

        return  i;
    }

    @Override
    public Fragment getItem(int i){
        SherlockFragment fragment;

        switch (i) {
            case 0:
                fragment = new BeneRegistrationFragment2();
                break;
            case 1:
                fragment = new BeneRegistrationByBranchFragment();
                break;
            case 2:
                fragment = new BeneVerificationFragment();
                break;
            default:
                fragment = null;
        }
        return fragment;
    }
}
