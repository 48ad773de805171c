/*
 * Same retry as RetryListener, except after validation it sets WalletApi.chargesTable to null
 * before startTransfer runs, then empties the MPIN field of TxnChargesTask.confirmDialog.
 */
package com.ralvario.mwallet.task;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.WalletApi;

class RetryMpinListener implements View.OnClickListener {
    final TxnChargesTask owner;

    RetryMpinListener(TxnChargesTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {

        // findSelectedRecord runs before validation, so it is called even when the MPIN input is
        // rejected.
        String ftoTp = owner.findSelectedRecord().getFtoTp();

        if (owner.validateMpinInput()) {
            WalletApi.chargesTable = null;

            owner.startTransfer(ftoTp);

            EditText mpinField = (EditText) TxnChargesTask.confirmDialog.findViewById(R.id.etMpin);
            // The MPIN is wiped only after startTransfer has been called.
            mpinField.setText("");
        }
    }
}
