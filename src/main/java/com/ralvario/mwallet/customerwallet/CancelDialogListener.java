package com.ralvario.mwallet.customerwallet;

import android.content.DialogInterface;

/**
 * Dialog button handler that cancels the dialog on which it was pressed, whatever the button id.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final CustomerWalletActivity activity;

    CancelDialogListener(CustomerWalletActivity aActivity) {
        activity = aActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
