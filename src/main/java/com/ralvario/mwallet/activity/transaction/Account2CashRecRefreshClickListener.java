/*
 * Refresh handler for the account-to-cash receiver details screen. It clears the given text field,
 * then starts MpinPrecheckTask for the activity, but only when a network connection is reported.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class Account2CashRecRefreshClickListener implements View.OnClickListener {

    final Account2CashRecDetailsActivity activity;
    private final EditText text;

    Account2CashRecRefreshClickListener(Account2CashRecDetailsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // The field is emptied before the network check, so it is cleared even when the refresh
        // stops at the offline dialog.
        text.setText("");
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity,
                    "Info",
                    "Network is unavailable. Please check GPRS setting.",
                    false
            );
            return;
        }
        // The task gets only the activity and an empty parameter array.
        new MpinPrecheckTask(activity).execute(new Void[0]);
    }
}
