package com.ralvario.mwallet.customerwallet;

import android.content.DialogInterface;

/**
 * Dialog button handler that finishes the stored CustomerWalletActivity whichever button id is
 * pressed.
 */
class FinishActivityListener implements DialogInterface.OnClickListener {
    final CustomerWalletActivity activity;

    FinishActivityListener(CustomerWalletActivity aActivity) {
        activity = aActivity;
    }
    @Override
    public void onClick(DialogInterface dialog,int id){
        activity.finish();
    }
}
