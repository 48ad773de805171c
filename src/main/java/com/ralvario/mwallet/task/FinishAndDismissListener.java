/*
 * Handles the OK button of ChangeMpinTask's success dialog: it finishes the activity the task was
 * built with and then dismisses the dialog, and the cast requires that task's context to be an
 * Activity.
 */
package com.ralvario.mwallet.task;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class FinishAndDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    final ChangeMpinTask task;

    FinishAndDismissListener(ChangeMpinTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((Activity) task.context).finish();
        this.dialog.dismiss();
    }
}
