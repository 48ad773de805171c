/*
 * Closes both the given dialog and the activity's input dialog, then shows the missed-call
 * instruction; doing it in this order means neither dialog is still open when the instruction
 * appears.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class DismissAndResetClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final BeneRegOtherByBranchDetailsActivity activity;

    DismissAndResetClickListener(BeneRegOtherByBranchDetailsActivity activityRef, Dialog dialogRef) {
        this.activity = activityRef;
        this.dialog = dialogRef;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.inputDialog.dismiss();
        activity.showMissedCallInstruction();
    }
}
