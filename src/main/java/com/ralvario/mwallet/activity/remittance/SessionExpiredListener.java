/*
 * Handles OK on the "Session timed out" dialog from ReversalTask: it closes the dialog and starts
 * LoginScreen, acting the same as BlockedDialogListener.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginScreen;

class SessionExpiredListener implements View.OnClickListener
{
    final ReversalTask task;
    private final Dialog dialog;

    SessionExpiredListener(ReversalTask task, Dialog dialog)
    {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0)
    {
        dialog.dismiss();
        Intent intent = new Intent(task.activity, LoginScreen.class);
        // CLEAR_TOP removes activities above an existing LoginScreen so the user lands on that
        // instance, not a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.activity.startActivity(intent);
    }
}
