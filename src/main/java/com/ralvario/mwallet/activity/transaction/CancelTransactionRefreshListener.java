/*
 * Refresh click handler for the cancel screen. It clears the MPIN field, then runs
 * MpinPrecheckTask for CancelTransactionActivity when a network is available, or shows an info
 * dialog offline.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class CancelTransactionRefreshListener implements View.OnClickListener {

    private final CancelTransactionActivity activity;

    CancelTransactionRefreshListener(CancelTransactionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The MPIN is cleared before the network check, so it is lost even when offline.
        activity.mpinInput.setText("");
        boolean flag = AppUtils.isNetworkAvailable(activity);
        if (!flag) {
            AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
        } else {
            MpinPrecheckTask mpinPrecheckTask = new MpinPrecheckTask(activity);
            mpinPrecheckTask.execute(new Void[0]);
        }
    }
}
