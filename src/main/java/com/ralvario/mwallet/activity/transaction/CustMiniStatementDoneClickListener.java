/*
 * OK handler for the statement result dialog. It closes the dialog, then asks the task's activity
 * to showStatements.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.view.View;

class CustMiniStatementDoneClickListener implements View.OnClickListener {

    final CustMiniStatementDetailsTask task;
    private final Dialog dialog;

    CustMiniStatementDoneClickListener(CustMiniStatementDetailsTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        task.activity.showStatements();
    }
}
