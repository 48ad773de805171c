/*
 * Closes the dialog, drops the pending fund transfer request held by RemittanceClient, and shows
 * the activity's submit dialog. Any beneficiary registration is left as it was.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;

/**
 * Clears the pending fund transfer request and resets the screen.
 */
class ClearAndResetListener implements View.OnClickListener {
    final SinScreenExisitngNoWallet activity;

    private final Dialog dialog;

    ClearAndResetListener(SinScreenExisitngNoWallet activity2, Dialog dialog2) {
        this.activity = activity2;
        this.dialog = dialog2;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        RemittanceClient.getInstance().fundTransferRequest = null;
        this.activity.showSubmitDialog();
    }
}
