/*
 * Click handler that closes the fund transfer activity's shared confirm dialog.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final CustWalletFundTransferActivity activity;

    DismissDialogListener(CustWalletFundTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // confirmDialog is static, so this closes whichever confirm dialog was last stored there.
        CustWalletFundTransferActivity.confirmDialog.dismiss();
    }
}
