/*
 * Closes the dialog, clears both the beneficiary registration and the fund transfer request on the
 * shared RemittanceClient, then shows the activity's submit dialog.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;

/**
 * Clears the current remittance session and resets the screen.
 */
class ResetSessionListener implements View.OnClickListener {
    final SinScreenExisitngNoWallet activity;

    private final Dialog dialog;

    ResetSessionListener(SinScreenExisitngNoWallet activity2, Dialog dialog2) {
        this.activity = activity2;
        this.dialog = dialog2;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        // Both are cleared before showSubmitDialog, so nothing from the earlier flow is pending
        // when the submit dialog opens.
        RemittanceClient.getInstance().beneRegistration = null;
        RemittanceClient.getInstance().fundTransferRequest = null;
        this.activity.showSubmitDialog();
    }
}
