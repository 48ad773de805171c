/*
 * Refresh click handler for the cash-in screen. It clears the MPIN field and runs MpinPrecheckTask
 * for CashInActivity when a network is available; offline it shows an info dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class CashInRefreshListener implements View.OnClickListener {

    private final CashInActivity activity;

    CashInRefreshListener(CashInActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The field is cleared first, so a refresh discards any typed MPIN even when offline.
        activity.mpinField.setText("");
        boolean flag = AppUtils.isNetworkAvailable(activity);
        if (!flag) {
            AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
        } else {
            //MpinPrecheck should be called
            MpinPrecheckTask mpinPrecheckTask = new MpinPrecheckTask(activity);
            mpinPrecheckTask.execute(new Void[0]);
        }
    }
}
