/*
 * Closes the given dialog and does nothing else, leaving the user on the enrollment screen.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final SinScreenEnrollmentActivity activity; // outer instance for parent's field access

    private final Dialog dialog;

    DismissDialogListener(SinScreenEnrollmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
