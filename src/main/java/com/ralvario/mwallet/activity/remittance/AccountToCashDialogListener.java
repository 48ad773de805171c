/*
 * Click handler for a dialog button that closes that dialog and the activity's auth dialog, then
 * asks the activity to show its missed-call instruction dialog.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class AccountToCashDialogListener implements View.OnClickListener {
    final AccountToCashActivity activity;
    private final Dialog dialog;

    AccountToCashDialogListener(AccountToCashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The auth dialog is held by the activity, so it is closed through that shared field.
        activity.authDialog.dismiss();
        activity.showMissedCallInstructionDialog();
    }
}
