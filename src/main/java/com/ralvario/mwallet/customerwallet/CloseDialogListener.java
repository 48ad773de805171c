package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that dismisses the single dialog passed to its constructor, whichever view was
 * clicked.
 */
class CloseDialogListener implements View.OnClickListener {
    private final Dialog dialog;
    final CustomerWalletActivity activity;
    CloseDialogListener(CustomerWalletActivity aActivity, Dialog dialog) {
        activity = aActivity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
