/*
 * Click handler that closes a dialog and then shows the activity's transfer confirmation dialog.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

class DismissAndResetListener implements View.OnClickListener {
    final CustWalletFundTransferActivity activity;
    private final Dialog dialog;

    DismissAndResetListener(CustWalletFundTransferActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first so the two dialogs are not stacked.
        this.dialog.dismiss();
        this.activity.showConfirmDialog();
    }
}
