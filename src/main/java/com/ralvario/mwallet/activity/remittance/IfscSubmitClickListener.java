/*
 * Next-button handler that checks the beneficiary fields with validateBeneDetails and, when they
 * pass, continues with the activity's current authType through onAuthTypeSelected.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class IfscSubmitClickListener implements View.OnClickListener {
    final BeneRegOtherByIfscActivity activity;

    IfscSubmitClickListener(BeneRegOtherByIfscActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String result = activity.validateBeneDetails();
        // A failure shows the validator's message with the leading "false" removed.
        if (result.startsWith("false")) {
            AppUtils.showInfoDialog(activity.context, "Info", result.substring(5), false);
        } else {
            activity.onAuthTypeSelected(activity.authType);
        }
    }
}
