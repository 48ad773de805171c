/*
 * Handles the balance enquiry submit click. When the session is paused, the MPIN is cleared and
 * the ChangeMPin screen opens. Otherwise the keyboard is hidden and, if a network is available,
 * the activity fetches the balance.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

class BalanceEnquiryClickListener implements View.OnClickListener {

    private final BalanceEnquiryActivity activity;

    BalanceEnquiryClickListener(BalanceEnquiryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Constants.isPaused is shared global state. While it is set, the typed MPIN is thrown
        // away instead of being submitted.
        if (Constants.isPaused) {
            activity. mpinEdit.setText("");
            Intent mpin = new Intent(activity, ChangeMPin.class);
            activity.startActivity(mpin);
        } else {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.mpinEdit.getWindowToken(), 0);
            // The network check comes before fetchBalance, so no request starts while offline; the
            // user sees an info dialog instead.
            boolean flag = AppUtils.isNetworkAvailable(activity);
            if (!flag) {
                AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
            } else {
                activity.fetchBalance();
            }
        }
    }
}
