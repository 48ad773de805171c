/*
 * After a session reply, closes the dialog and opens the login screen from the reversal
 * confirmation screen. FLAG_ACTIVITY_CLEAR_TOP brings an existing login instance in the task
 * forward and finishes the activities above it.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginScreen;

class SessionLoginListener implements View.OnClickListener {

    private final Dialog dialog;
    final NcReversalTask task;

    SessionLoginListener(NcReversalTask asyncTaskObj, Dialog dialogRef) {
        this.task = asyncTaskObj;
        this.dialog = dialogRef;
    }

    @Override
    public void onClick(View p1) {
        dialog.dismiss();
        Intent intent = new Intent(task.reversal2, LoginScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.reversal2.startActivity(intent);
    }
}
