package com.ralvario.mwallet.customerwallet;

import android.view.View;

/**
 * Click handler that calls Activity.showDialog with id 1 on the statement screen.
 */
class ShowSecondDialogListener implements View.OnClickListener {
    final DetailStatementCustomerWallet wallet;

    ShowSecondDialogListener(DetailStatementCustomerWallet aWallet) {
        wallet = aWallet;
    }
    @Override
    public void onClick(View v) {
        wallet.showDialog(1);
    }
}
