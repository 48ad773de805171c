/*
 * Closes the choice dialog and requests auth type "1" from the details screen; OptionTwoListener
 * does the same with "2", and ValidateAndSubmitClickListener passes the screen's stored authType.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class OptionOneListener implements View.OnClickListener {

    private final Dialog dialog;
    final BeneRegOtherByBranchDetailsActivity activity;

    OptionOneListener(BeneRegOtherByBranchDetailsActivity activityRef, Dialog dialogRef) {
        this.activity = activityRef;
        this.dialog = dialogRef;
    }

    @Override
    public void onClick(View p1) {
        dialog.dismiss();
        activity.requestAuthType("1");
    }
}
