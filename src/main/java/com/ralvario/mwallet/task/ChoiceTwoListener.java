/*
 * Second button of the same choice pattern: it closes its dialog, then calls the owner's
 * startTransfer with option "2" instead of "1".
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.view.View;

class ChoiceTwoListener implements View.OnClickListener {

    final TxnChargesTask owner;

    private final Dialog dialog;

    ChoiceTwoListener(TxnChargesTask owner, Dialog dialog) {
        this.owner = owner;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        owner.startTransfer("2");
    }
}
