package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog, shows the confirmation dialog and calls
 * {@link SinScreenFundTransfer#showMpinRemarks()} on it.
 */
class CancelListener implements View.OnClickListener {
    final SinScreenFundTransfer activity;

    private final Dialog dialog;

    CancelListener(SinScreenFundTransfer activity2, Dialog dialog2) {
        this.activity = activity2;
        this.dialog = dialog2;
    }

    /**
     * Dismisses before calling showMpinRemarks(), so whatever that shows is not stacked under this
     * dialog.
     */
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.showConfirmationDialog();
        this.activity.showMpinRemarks();
    }
}
