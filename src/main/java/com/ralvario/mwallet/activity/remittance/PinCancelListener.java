/*
 * Handles Cancel on the PIN dialog: it closes the dialog and removes the pending retry callback,
 * so the missed-call question does not appear later.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

class PinCancelListener implements View.OnClickListener
{
    final ReversalTask task;

    PinCancelListener(ReversalTask task)
    {
        this.task = task;
    }

    @Override
    public void onClick(View arg0)
    {
        task.inputDialog.dismiss();
        task.handler.removeCallbacks(task.timeoutRunnable);
    }
}
