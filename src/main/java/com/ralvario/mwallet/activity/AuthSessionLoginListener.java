/*
 * OK handler for the session dialog that AuthTask shows: it closes that dialog and opens
 * LoginScreen from the Enrollment activity held by the task.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class AuthSessionLoginListener implements View.OnClickListener {
    final AuthTask task;
    private final Dialog dialog;

    AuthSessionLoginListener(AuthTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(task.enrollment, LoginScreen.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing LoginScreen in the task
        // instead of stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.enrollment.startActivity(intent);
    }
}
