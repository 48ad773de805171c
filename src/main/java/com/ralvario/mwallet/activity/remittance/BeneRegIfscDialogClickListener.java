/*
 * OK-button handler for the result dialog shown by BeneRegIfscDialogTask: it closes that dialog
 * and opens the Remittance screen.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.Remittance;

class BeneRegIfscDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final BeneRegIfscDialogTask task;

    BeneRegIfscDialogClickListener(BeneRegIfscDialogTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The task's activity, the IFSC registration screen, is the context that launches
        // Remittance.
        Intent i = new Intent(task.activity, Remittance.class);
        task.activity.startActivity(i);
    }
}
