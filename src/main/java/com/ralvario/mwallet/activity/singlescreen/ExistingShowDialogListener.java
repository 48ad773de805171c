/*
 * Opens the existing-customer activity's managed dialog with id 0 through showDialog.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

class ExistingShowDialogListener implements View.OnClickListener {
    final SinScreenExisitngNoWallet wallet; // outer instance for parent's field access

    ExistingShowDialogListener(SinScreenExisitngNoWallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public void onClick(View view) {
        wallet.showDialog(0);
    }
}
