/*
 * OK handler for the success dialog of EnrollmentRequestTask: it closes the dialog and opens
 * LoginFragmentActivity from the task's Enrollment screen.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class LoginActivityRedirectListener implements View.OnClickListener {
    final EnrollmentRequestTask enrollmentTask;
    private final Dialog dialog;

    LoginActivityRedirectListener(EnrollmentRequestTask task, Dialog dialog) {
        this.enrollmentTask = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(enrollmentTask.enrollment, LoginFragmentActivity.class);
        // With CLEAR_TOP, an existing LoginFragmentActivity in the task is brought forward and the
        // activities above it are closed, rather than a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        enrollmentTask.enrollment.startActivity(intent);
    }
}
