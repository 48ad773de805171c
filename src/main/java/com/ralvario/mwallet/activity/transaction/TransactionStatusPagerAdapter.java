/*
 * Supplies the three pages of the transaction status pager: transaction id search at position 0,
 * statement search at 1 and date range search at 2.
 */
package com.ralvario.mwallet.activity.transaction;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

public class TransactionStatusPagerAdapter extends FragmentStatePagerAdapter {

    public TransactionStatusPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        SherlockFragment fragment = null;
        // getCount returns 3, so only these positions are requested; any other index would return
        // null.
        switch (i) {
            case 0:
            	fragment = new TxnIdSearchFragment();
                break;
            case 1:
            	fragment = new StatementSearchFragment();
                break;
            case 2:
            	fragment = new DateRangeFragment();
                break;
        }
        
        return fragment;
    }

    @Override
    public int getCount() {

        return 3;
    }
}
