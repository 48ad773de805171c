/*
 * Closes the given dialog and then submits the enrollment on the single-screen enrollment
 * activity.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

class DismissAndProceedListener implements View.OnClickListener {
    final SinScreenEnrollmentActivity activity; // outer instance for parent's field access

    private final Dialog dialog;

    DismissAndProceedListener(SinScreenEnrollmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.submitEnrollment();
    }
}
