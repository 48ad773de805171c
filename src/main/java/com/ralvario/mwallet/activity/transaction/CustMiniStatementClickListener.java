/*
 * Submit handler for the mini statement form. While Constants.isPaused is set, it sends the user
 * to ChangeMPin. Otherwise it hides the keyboard, checks the network and calls the activity's
 * submitForm.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

class CustMiniStatementClickListener implements View.OnClickListener {

    final CustMiniStatementActivity activity;

    CustMiniStatementClickListener(CustMiniStatementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // In the paused case the typed MPIN is discarded and no statement request is made.
        if (Constants.isPaused) {
            activity.mpinInput.setText("");
            activity.startActivity(new Intent(activity, ChangeMPin.class));
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the MPIN input's window token before any dialog appears.
        imm.hideSoftInputFromWindow(activity.mpinInput.getWindowToken(), 0);
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity,
                    "Info",
                    "Network is unavailable. Please check GPRS setting.",
                    false
            );
            return;
        }
        // This is reached only when not paused and a network connection is reported.
        activity.submitForm();
    }
}
