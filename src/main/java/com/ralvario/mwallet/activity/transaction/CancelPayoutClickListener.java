/*
 * Handles the NO button of the after-hours payout alert built by PayoutClickListener. It only
 * dismisses the dialog, so no payout is confirmed.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.view.View;

class CancelPayoutClickListener implements View.OnClickListener {

    final PayoutClickListener owner;

    private final Dialog dialog;

    CancelPayoutClickListener(PayoutClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
