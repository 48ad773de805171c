/*
 * Confirm handler that closes its own dialog and the IFSC screen's input dialog, then has the
 * screen show its missed-call instructions.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class IfscDialogConfirmListener implements View.OnClickListener {
    final BeneRegOtherByIfscActivity activity;
    private final Dialog dialog;

    IfscDialogConfirmListener(BeneRegOtherByIfscActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.inputDialog.dismiss();
        activity.showMissedCallInstruction();
    }
}
