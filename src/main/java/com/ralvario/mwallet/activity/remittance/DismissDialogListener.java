/*
 * Click handler that closes the dialog it was built with and does nothing else to the IFSC screen.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final BeneRegOtherByIfscActivity activity;
    private final Dialog dialog;

    DismissDialogListener(BeneRegOtherByIfscActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
