/*
 * Click handler that hides the keyboard from the TPIN field. When a network is available, it asks
 * BenePayoutActivity to validate its inputs and fetch; offline it shows an info dialog instead.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.util.AppUtils;

class BenePayoutClickListener implements View.OnClickListener {

    private final BenePayoutActivity activity;

    BenePayoutClickListener(BenePayoutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.tpinInput.getWindowToken(), 0);
        // validateAndFetch runs only after this check, so nothing is validated while offline.
        boolean flag = AppUtils.isNetworkAvailable(activity);
        if (!flag) {
            AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
        } else {
            activity.validateAndFetch();
        }
    }
}
