/*
 * Retry handler for an Enrollment dialog: it closes the dialog and starts the enrollment flow
 * again through startEnrollment.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class EnrollmentRetryListener implements View.OnClickListener {
    final Enrollment enrollment;
    private final Dialog dialog;

    EnrollmentRetryListener(Enrollment postScreen, Dialog dialog) {
        this.enrollment = postScreen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        enrollment.startEnrollment();
    }
}
