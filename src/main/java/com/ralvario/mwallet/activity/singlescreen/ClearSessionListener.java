/*
 * Clears both the pending fund transfer request and the beneficiary registration on the shared
 * RemittanceClient, then closes the dialog. The screen itself is not changed.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;

/**
 * Clears the current remittance session and closes the dialog.
 */
class ClearSessionListener implements View.OnClickListener {
    final SinScreenExisitngNoWallet activity;

    private final Dialog dialog;

    ClearSessionListener(SinScreenExisitngNoWallet activity2, Dialog dialog2) {
        this.activity = activity2;
        this.dialog = dialog2;
    }

    public void onClick(View view) {
        // Both are cleared before the dialog closes, so no request from this session remains.
        RemittanceClient.getInstance().fundTransferRequest = null;
        RemittanceClient.getInstance().beneRegistration = null;
        this.dialog.dismiss();
    }
}
