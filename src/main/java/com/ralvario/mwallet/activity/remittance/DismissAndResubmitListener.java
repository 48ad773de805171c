/*
 * Closes the given dialog and starts a new registration dialog task with mode "2" and an empty
 * value. ValidateAndSendClickListener starts the same task with mode "1" and the entered code.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class DismissAndResubmitListener implements View.OnClickListener {

    private final Dialog dialog;
    final BeneRegOtherByBranchDetailsActivity activity;

    DismissAndResubmitListener(BeneRegOtherByBranchDetailsActivity activityRef, Dialog dialogRef) {
        this.activity = activityRef;
        this.dialog = dialogRef;
    }

    @Override
    public void onClick(View p1) {
        dialog.dismiss();
        new BeneRegBranchDialogTask(activity, "2", "").execute();
    }
}
