/*
 * Button handler that closes the dialog it was given and does nothing else, so the payout screen
 * stays as it was.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.view.View;

class BenePayoutDismissListener implements View.OnClickListener {

    private final BenePayoutActivity activity;
    private final Dialog dialog;

    BenePayoutDismissListener(BenePayoutActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
