/*
 * Click handler for a choice dialog: it dismisses the dialog first, then asks the owning
 * TxnChargesTask to start a transfer with option "1".
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

class ChoiceOneListener implements View.OnClickListener {
    final TxnChargesTask owner;

    private final Dialog dialog;

    ChoiceOneListener(TxnChargesTask owner, Dialog dialog) {
        this.owner = owner;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        owner.startTransfer("1");
    }
}
