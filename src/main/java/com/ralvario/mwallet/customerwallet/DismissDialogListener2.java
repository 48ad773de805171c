package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that dismisses the dialog given at construction and does nothing else on the
 * click.
 */
class DismissDialogListener2 implements View.OnClickListener {
    private final Dialog dialog;
    final CustomerWalletActivity activity;
    DismissDialogListener2(CustomerWalletActivity aActivity, Dialog dialog) {
        activity = aActivity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
