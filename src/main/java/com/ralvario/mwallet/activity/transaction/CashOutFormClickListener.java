/*
 * Submit handler for the cash-out form. It either sends the user to ChangeMPin, or hides the
 * keyboard, checks the network and passes on to the activity's validateInput.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

class CashOutFormClickListener implements View.OnClickListener {

    final CashOutActivity activity;

    CashOutFormClickListener(CashOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // While Constants.isPaused is set, the typed MPIN is discarded and ChangeMPin opens
        // instead, so nothing is validated or sent.
        if (Constants.isPaused) {
            activity.mpinField.setText("");
            activity.startActivity(new Intent(activity, ChangeMPin.class));
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the MPIN field's window token before any dialog can show.
        imm.hideSoftInputFromWindow(activity.mpinField.getWindowToken(), 0);
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
            return;
        }
        // This is reached only when not paused and a network connection is reported.
        activity.validateInput();
    }
}
