package com.ralvario.mwallet.customerwallet;

import android.content.DialogInterface;

/**
 * Dialog button handler that ends the stored CustomerWalletActivity with finish, ignoring which
 * button was pressed.
 */
class FinishOnConfirmListener implements DialogInterface.OnClickListener {
    final CustomerWalletActivity activity;

    FinishOnConfirmListener(CustomerWalletActivity aActivity) {
        activity = aActivity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
