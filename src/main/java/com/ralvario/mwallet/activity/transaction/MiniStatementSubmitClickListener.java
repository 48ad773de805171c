/*
 * Handles the submit button on the mini statement screen. When Constants.isPaused is set it clears
 * the MPIN and opens ChangeMPin. Otherwise it hides the soft keyboard, then either reports a
 * missing network or hands over to the activity's validateMpin.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

class MiniStatementSubmitClickListener implements View.OnClickListener {

    final MiniStatementActivity activity;

    MiniStatementSubmitClickListener(MiniStatementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Constants.isPaused) {
            activity.mpinInput.setText("");
            activity.startActivity(new Intent(activity, ChangeMPin.class));
        } else {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The MPIN field's window token picks the window whose keyboard is closed; flag 0 asks
            // for no special hiding behaviour.
            imm.hideSoftInputFromWindow(activity.mpinInput.getWindowToken(), 0);
            if (!AppUtils.isNetworkAvailable(activity))
                AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
            else
                activity.validateMpin();
        }
    }
}
