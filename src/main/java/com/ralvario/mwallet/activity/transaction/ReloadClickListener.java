/*
 * Clears the mini statement MPIN field. With a network available it runs MpinPrecheckTask for the
 * activity; without one it only shows the network-unavailable info dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ReloadClickListener implements View.OnClickListener {

    final MiniStatementActivity activity;

    ReloadClickListener(MiniStatementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mpinInput.setText("");
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
        } else {
            new MpinPrecheckTask(activity).execute(new Void[0]);
        }
    }
}
