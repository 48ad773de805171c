/*
 * Closes the dialog it was built with when clicked; it starts no other step and leaves the details
 * screen's other dialogs as they are.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class DetailsDismissListener implements View.OnClickListener {

    private final Dialog dialog;
    final BeneRegOtherByBranchDetailsActivity activity;

    DetailsDismissListener(BeneRegOtherByBranchDetailsActivity activityRef, Dialog dialogRef) {
        this.activity = activityRef;
        this.dialog = dialogRef;
    }

    @Override
    public void onClick(View p1) {
        this.dialog.dismiss();
    }
}
