/*
 * Closes the given dialog and then asks the activity to show its remarks section, so the remarks
 * section appears only once the dialog is gone.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

class DismissAndRetryListener implements View.OnClickListener {
    final SinScreenFundTransferActivity activity;
    private final Dialog dialog;

    DismissAndRetryListener(SinScreenFundTransferActivity fundTransferActivity, Dialog dialog) {
        this.activity = fundTransferActivity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.showRemarksSection();
    }
}
