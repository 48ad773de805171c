/*
 * Handles OK on the missed-call prompt: it closes the prompt and any open PIN dialog, then starts
 * NcReversalTask with type "2" and an empty PIN.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class MissedCallOkListener implements View.OnClickListener
{
    final ReversalTask task;
    private final Dialog dialog;

    MissedCallOkListener(ReversalTask task, Dialog dialog)
    {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        // inputDialog is null when the prompt came straight from a "101" reply, because
        // showPinDialog never ran for that task.
        if ((task.inputDialog != null) && (task.inputDialog.isShowing()))
        {
            task.inputDialog.dismiss();
        }
        new NcReversalTask(task.activity, "2", "").execute(new Void[0]);
    }
}
