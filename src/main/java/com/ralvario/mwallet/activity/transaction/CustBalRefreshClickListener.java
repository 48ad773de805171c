/*
 * Refresh handler for the balance enquiry screen. It empties the MPIN field, then starts
 * MpinPrecheckTask for this activity only when a network connection is reported.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class CustBalRefreshClickListener implements View.OnClickListener {

    final CustBalEnquiryActivity activity;

    CustBalRefreshClickListener(CustBalEnquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The MPIN is cleared even when the network check below fails.
        activity.mpinField.setText("");
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
            return;
        }
        new MpinPrecheckTask(activity).execute(new Void[0]);
    }
}
