/*
 * Receives result messages for the transaction search on the thread this handler is bound to. When
 * arg1 is 0, obj holds a status string, which is shown in the activity response dialog. Otherwise
 * obj holds the result list, which is stored in the fragment's static list and displayed.
 */
package com.ralvario.mwallet.newutilitites;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.ralvario.mwallet.util.AppUtils;

class ListHandler extends Handler {
    final TransactionListFragment fragment;

    ListHandler(TransactionListFragment transListFragment) {
        fragment = transListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 0) {
            String statusMessage = (String) msg.obj;
            AppUtils.showActivityResponseDialog(fragment.getSherlockActivity(), statusMessage);
            return;
        }
        // Each successful message replaces the previously stored list.
        TransactionListFragment.transactions = (ArrayList) msg.obj;
        fragment.showTransactions(TransactionListFragment.transactions);
    }
}
