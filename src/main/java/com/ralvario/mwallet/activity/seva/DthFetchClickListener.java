/*
 * Empties the activity's mPIN field, then starts an MpinPrecheckTask when the network is
 * available, or shows a GPRS warning dialog otherwise.
 */
package com.ralvario.mwallet.activity.seva;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class DthFetchClickListener implements View.OnClickListener {
    final DTHRechargeActivity activity;
    DthFetchClickListener(DTHRechargeActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        // Clearing comes first, so the field is blank in both outcomes.
        activity.mPinField.setText("");
        if (!AppUtils.isNetworkAvailable(activity.context)) {
            AppUtils.showInfoDialog(activity.context, "Info",
                    "Network is unavailable. Please check GPRS setting.", false);
        } else {
            new MpinPrecheckTask(activity.context).execute();
        }
    }
}
