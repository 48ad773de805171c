/*
 * Closes the success dialog and opens the transactions screen; with FLAG_ACTIVITY_CLEAR_TOP, an
 * existing transactions instance in the task is reused and the screens above it are finished.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.Transactions;

class SuccessTransactionsListener implements View.OnClickListener {

    private final Dialog dialog;
    final NcReversalTask task;

    SuccessTransactionsListener(NcReversalTask asyncTaskObj, Dialog dialogRef) {
        this.task = asyncTaskObj;
        this.dialog = dialogRef;
    }

    @Override
    public void onClick(View p1) {
        dialog.dismiss();
        Intent intent = new Intent(task.reversal2, Transactions.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.reversal2.startActivity(intent);
    }
}
