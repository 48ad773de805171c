/*
 * Handles the YES button of the after-hours alert built by PayoutClickListener. It dismisses the
 * alert, then passes the amount captured at construction to the activity's confirmPayout.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.view.View;

class ConfirmPayoutClickListener implements View.OnClickListener {

    final PayoutClickListener owner;

    private final Dialog dialog;
    private final double amount;

    ConfirmPayoutClickListener(PayoutClickListener owner, Dialog dialog, double amount) {
        this.owner = owner;
        this.dialog = dialog;
        this.amount = amount;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.activity.confirmPayout(amount);
    }
}
