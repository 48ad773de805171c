/*
 * Starts the MPIN flow for TwoWheelerReversalActivity. It clears the MPIN field, then runs
 * MpinPrecheckTask when a network is available, or tells the user to check GPRS settings when it
 * is not.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class TwoWheelerFetchClickListener implements View.OnClickListener {
    final TwoWheelerReversalActivity activity;

    TwoWheelerFetchClickListener(TwoWheelerReversalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The field is cleared before the network check, so an old MPIN is removed even when no
        // task starts.
        this.activity.mpinField.setText("");
        if (AppUtils.isNetworkAvailable(this.activity.context)) {
            new MpinPrecheckTask(this.activity.context).execute(new Void[0]);
        } else {
            AppUtils.showInfoDialog(this.activity.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
        }
    }
}
