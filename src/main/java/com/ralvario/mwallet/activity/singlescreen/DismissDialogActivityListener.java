/*
 * Closes whatever dialog the static SinScreenFundTransferActivity.confirmationDialog field holds
 * at click time, so that field must be set before this button can be clicked.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

class DismissDialogActivityListener implements View.OnClickListener {
    final SinScreenFundTransferActivity activity;

    DismissDialogActivityListener(SinScreenFundTransferActivity fundTransferActivity) {
        this.activity = fundTransferActivity;
    }

    public void onClick(View v) {
        SinScreenFundTransferActivity.confirmationDialog.dismiss();
    }
}
