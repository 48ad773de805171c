/*
 * Closes the choice dialog, then asks the details screen for auth type "2"; the dialog is
 * dismissed before the request, so it is gone whatever that request does next.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class OptionTwoListener implements View.OnClickListener {

    private final Dialog dialog;
    final BeneRegOtherByBranchDetailsActivity activity;

    OptionTwoListener(BeneRegOtherByBranchDetailsActivity activityRef, Dialog dialogRef) {
        this.activity = activityRef;
        this.dialog = dialogRef;
    }

    @Override
    public void onClick(View p1) {
        dialog.dismiss();
        activity.requestAuthType("2");
    }
}
