/*
 * Handles the "No" answer to the account-opening prompt: it closes the dialog and submits the
 * enrollment without capturing a customer image.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

class CancelAccountOpeningListener implements View.OnClickListener {
    final AccountOpeningClickListener parent; // outer instance for parent's field access

    private final Dialog dialog;

    CancelAccountOpeningListener(AccountOpeningClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        parent.activity.submitEnrollment();
    }
}
