/*
 * Refreshes the beneficiary verification screen by clearing the MPIN input and, if a network is
 * available, running MpinPrecheckTask for the activity.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class RefreshBeneClickListener implements View.OnClickListener {
    final BeneVerificationActivity activity; // outer instance for parent's field access

    RefreshBeneClickListener(BeneVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The MPIN is cleared even when the network check fails, so no old entry stays on screen.
        activity.mpinInput.setText("");
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity, "Info",
                    "Network is unavailable. Please check GPRS setting.", false);
        } else {
            new MpinPrecheckTask(activity).execute();
        }
    }
}
