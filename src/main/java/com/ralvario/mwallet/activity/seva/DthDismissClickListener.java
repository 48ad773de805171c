/*
 * Dismisses the dialog passed to its constructor when clicked and leaves the DTH recharge screen
 * itself open.
 */
package com.ralvario.mwallet.activity.seva;

import android.app.Dialog;
import android.view.View;

class DthDismissClickListener implements View.OnClickListener {
    final DTHRechargeActivity activity;
    private final Dialog dialog;
    DthDismissClickListener(DTHRechargeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
