/*
 * Handles the NO button of the "continue with missed call?" prompt by closing only that prompt, so
 * the task's PIN dialog stays as it was.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class ContinueNoListener implements View.OnClickListener
{
    final ReversalTask task;
    private final Dialog dialog;

    ContinueNoListener(ReversalTask task, Dialog dialog)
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
