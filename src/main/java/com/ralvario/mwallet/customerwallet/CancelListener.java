package com.ralvario.mwallet.customerwallet;

import android.content.DialogInterface;

/**
 * Button handler for a dialog that calls cancel on that dialog for any button id it receives.
 */
class CancelListener implements DialogInterface.OnClickListener {
    final CustomerWalletActivity activity;

    CancelListener(CustomerWalletActivity aActivity) {
        activity = aActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
