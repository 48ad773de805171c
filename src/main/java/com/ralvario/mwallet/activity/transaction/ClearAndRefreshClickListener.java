/*
 * Clears the merchant payout MPIN field. With a network available it runs MpinPrecheckTask with
 * the activity's context; without one it shows the network-unavailable info dialog instead.
 */
package com.ralvario.mwallet.activity.transaction;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ClearAndRefreshClickListener implements View.OnClickListener {

    final MerchantPayoutActivity activity;

    ClearAndRefreshClickListener(MerchantPayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mpinInput.setText("");
        if (!AppUtils.isNetworkAvailable(activity.context)) {
            AppUtils.showInfoDialog(activity.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
        } else {
            new MpinPrecheckTask(activity.context).execute(new Void[0]);
        }
    }
}
