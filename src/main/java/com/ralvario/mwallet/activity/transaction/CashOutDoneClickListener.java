/*
 * OK handler for the cash-out success dialog. It closes the dialog, then finishes the
 * CashOutActivity held by the CashOutRequestTask that built it.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.view.View;

class CashOutDoneClickListener implements View.OnClickListener {

    final CashOutRequestTask task;
    private final Dialog dialog;

    CashOutDoneClickListener(CashOutRequestTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        task.activity.finish();
    }
}
