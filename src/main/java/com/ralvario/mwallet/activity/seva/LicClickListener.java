/*
 * Checks network availability on each click. Without a network it shows a GPRS warning and stops;
 * otherwise it hands over to the activity's validateInputs.
 */
package com.ralvario.mwallet.activity.seva;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class LicClickListener implements View.OnClickListener {
    final LICPremiumPaymentActivity activity;
    LicClickListener(LICPremiumPaymentActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        if(!AppUtils.isNetworkAvailable(activity.context)){
            AppUtils.showInfoDialog(activity.context, "Info",
                    "Network is unavailable. Please check GPRS setting.", false);
            return;
        } else {
            activity.validateInputs();
        }
    }
}
