/*
 * Refresh handler for the mini statement screen. It clears the MPIN input, then starts
 * MpinPrecheckTask for the activity only when a network connection is reported.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class CustMiniRefreshClickListener implements View.OnClickListener {

    final CustMiniStatementActivity activity;

    CustMiniRefreshClickListener(CustMiniStatementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The MPIN input is cleared before the network check, so it is emptied on both paths.
        activity.mpinInput.setText("");
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity,
                    "Info",
                    "Network is unavailable. Please check GPRS setting.",
                    false
            );
            return;
        }
        // Only the activity and an empty parameter array are passed.
        new MpinPrecheckTask(activity).execute(new Void[0]);
    }
}
