/*
 * Closes whatever dialog the static TxnChargesTask.confirmDialog holds at click time, not one
 * passed in.
 */
package com.ralvario.mwallet.task;

import android.view.View;

class DismissListener implements View.OnClickListener {

    final TxnChargesTask owner;

    DismissListener(TxnChargesTask txnChargesTask) {
        owner = txnChargesTask;
    }

    @Override
    public void onClick(View arg0) {
        TxnChargesTask.confirmDialog.dismiss();
    }
}
