/*
 * Click handler that closes the dialog it was built with and leaves the IFSC registration screen's
 * state untouched.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class IfscDialogDismissListener implements View.OnClickListener {
    final BeneRegOtherByIfscActivity activity;
    private final Dialog dialog;

    IfscDialogDismissListener(BeneRegOtherByIfscActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
