/*
 * Refresh click handler for the balance enquiry screen. It clears the MPIN field, then runs
 * MpinPrecheckTask for the activity when a network is available; offline it only shows an info
 * dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class BalanceEnquiryRefreshListener implements View.OnClickListener {

    private final BalanceEnquiryActivity activity;

    BalanceEnquiryRefreshListener(BalanceEnquiryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The field is cleared before the network check, so a refresh discards a typed MPIN even
        // when offline.
        activity.mpinEdit.setText("");

        boolean isNetAvailable = AppUtils.isNetworkAvailable(activity);
        if (!isNetAvailable) {
            AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
        } else {
            MpinPrecheckTask mpinPrecheckTask = new MpinPrecheckTask(activity);
            mpinPrecheckTask.execute(new Void[0]);
        }
    }
}
