package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog, then stores the enrollment captured so far on the existing-customer screen.
 */
class ExistingDismissListener implements View.OnClickListener {
    final SinScreenExisitngNoWallet wallet; // outer instance for parent's field access

    private final Dialog dialog;

    ExistingDismissListener(SinScreenExisitngNoWallet wallet, Dialog dialog) {
        this.wallet = wallet;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        wallet.saveEnrollmentSession();
    }
}
