/*
 * On click, reads the FTOTP value of the owner's selected record, then starts a transfer with it
 * only if validateMpinInput returns true.
 */
package com.ralvario.mwallet.task;

import android.view.View;

class RetryListener implements View.OnClickListener {
    final TxnChargesTask owner;

    RetryListener(TxnChargesTask owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View arg0) {

        String ftoTp = owner.findSelectedRecord().getFtoTp();

        if (owner.validateMpinInput()) {
            owner.startTransfer(ftoTp);
        }
    }
}
