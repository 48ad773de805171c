package com.ralvario.mwallet.activity.transaction;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.util.AppUtils;

/**
 * Refresh handler on the cash-out screen. It hides the keyboard, then calls fetchDetails only
 * when a network connection is reported.
 */
class CashOutNetworkClickListener implements View.OnClickListener {

    final CashOutActivity activity;

    CashOutNetworkClickListener(CashOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.remitterMobileField.getWindowToken(), 0);
        // With no network, an info dialog appears and no request is made.
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
            return;
        }
        activity.fetchDetails();
    }
}
