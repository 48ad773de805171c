/*
 * Handles CANCEL on the missed-call prompt from ReversalTask.showMissedCallDialog by only closing
 * the prompt, so no further request is started.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class MissedCallCancelListener implements View.OnClickListener
{
    final ReversalTask task;
    private final Dialog dialog;

    MissedCallCancelListener(ReversalTask task, Dialog dialog)
    {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
