package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog first, then asks whether to submit the enrollment data alone.
 */
class ExistingDismissAndRefreshListener implements View.OnClickListener {
    final SinScreenExisitngNoWallet wallet; // outer instance for parent's field access

    private final Dialog dialog;

    ExistingDismissAndRefreshListener(SinScreenExisitngNoWallet wallet, Dialog dialog) {
        this.wallet = wallet;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        wallet.showSubmitDialog();
    }
}
