/*
 * Handles the refresh action on the mini statement screen. It clears the MPIN field, then either
 * warns that the network is unavailable or starts an MpinPrecheckTask for the activity.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class RefreshStatementClickListener implements View.OnClickListener {
    private final MiniStatementActivityCustomerWallet activity;

    RefreshStatementClickListener(MiniStatementActivityCustomerWallet ministatementactivitycustomerwallet){
        activity = ministatementactivitycustomerwallet;
    }

    @Override
    public void onClick(View view){
        // Cleared even when the network check then fails.
        activity.mpinEdit.setText("");
        if(!AppUtils.isNetworkAvailable(activity))
            AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
        else{

            MpinPrecheckTask mpinPrecheckTask = new MpinPrecheckTask(activity);
            mpinPrecheckTask.execute(new Void[0]);
        }
    }
}
