/*
 * Handler for the second choice of the auth-type dialog: it closes the dialog and passes "2" to
 * the IFSC screen's onAuthTypeSelected.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class IfscOptionTwoListener implements View.OnClickListener {
    final BeneRegOtherByIfscActivity activity;
    private final Dialog dialog;

    IfscOptionTwoListener(BeneRegOtherByIfscActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.onAuthTypeSelected("2");
    }
}
