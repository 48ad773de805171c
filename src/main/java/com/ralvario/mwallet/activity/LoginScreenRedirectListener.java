/*
 * OK handler for the session dialog of EnrollmentRequestTask: it closes the dialog and opens
 * LoginScreen from the task's Enrollment activity.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class LoginScreenRedirectListener implements View.OnClickListener {
    final EnrollmentRequestTask enrollmentTask;
    private final Dialog dialog;

    LoginScreenRedirectListener(EnrollmentRequestTask task, Dialog dialog) {
        this.enrollmentTask = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(enrollmentTask.enrollment, LoginScreen.class);
        // With CLEAR_TOP, an existing LoginScreen in the task is brought forward and the
        // activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        enrollmentTask.enrollment.startActivity(intent);
    }
}
