/*
 * Handler for the first choice of the auth-type dialog: it closes the dialog and passes "1" to the
 * IFSC screen's onAuthTypeSelected.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class IfscOptionOneListener implements View.OnClickListener {
    final BeneRegOtherByIfscActivity activity;
    private final Dialog dialog;

    IfscOptionOneListener(BeneRegOtherByIfscActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.onAuthTypeSelected("1");
    }
}
