/*
 * Resend handler: it closes its dialog and starts BeneRegIfscDialogTask with request type "2" and
 * an empty code, which asks WalletApi to retry the OTP.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class IfscResendListener implements View.OnClickListener {
    final BeneRegOtherByIfscActivity activity;
    private final Dialog dialog;

    IfscResendListener(BeneRegOtherByIfscActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        BeneRegIfscDialogTask retry = new BeneRegIfscDialogTask(activity, "2", "");
        retry.execute();
    }
}
