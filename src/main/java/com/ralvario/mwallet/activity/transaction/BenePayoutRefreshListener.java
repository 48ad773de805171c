/*
 * Refresh click handler for the payout screen. It clears the EditText it was given, then runs
 * MpinPrecheckTask for BenePayoutActivity when a network is available; offline it shows an info
 * dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class BenePayoutRefreshListener implements View.OnClickListener {

    private final BenePayoutActivity activity;
    private final EditText editText;

    BenePayoutRefreshListener(BenePayoutActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public void onClick(View v) {
        // The caller chooses which field is cleared by passing it in. Clearing happens before the
        // network check, so it applies even offline.
        editText.setText("");
        boolean isNetAvailable = AppUtils.isNetworkAvailable(activity);
        if (!isNetAvailable) {
            AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
        } else {
            MpinPrecheckTask mpinPrecheckTask = new MpinPrecheckTask(activity);
            mpinPrecheckTask.execute(new Void[0]);
        }
    }
}
