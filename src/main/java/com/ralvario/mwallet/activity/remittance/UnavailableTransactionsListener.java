/*
 * Follows the same steps as the success case: it closes the dialog and opens the transactions
 * screen, finishing screens above an existing instance, so an unavailable service ends the
 * reversal flow.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.Transactions;

class UnavailableTransactionsListener implements View.OnClickListener {

    private final Dialog dialog;
    final NcReversalTask task;

    UnavailableTransactionsListener(NcReversalTask asyncTaskObj, Dialog dialogRef) {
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
