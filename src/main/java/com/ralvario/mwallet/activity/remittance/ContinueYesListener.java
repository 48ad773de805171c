/*
 * Handles the YES button of the "continue with missed call?" prompt: it closes that prompt and the
 * task's PIN dialog, then opens the missed-call prompt.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class ContinueYesListener implements View.OnClickListener
{
    final ReversalTask task;
    private final Dialog dialog;

    ContinueYesListener(ReversalTask task, Dialog dialog)
    {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        task.inputDialog.dismiss();
        task.showMissedCallDialog();
    }
}
