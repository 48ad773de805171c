/*
 * OK handler for the payout success dialog. It closes the dialog, finishes BenePayoutActivity and
 * starts Transactions with FLAG_ACTIVITY_CLEAR_TOP. An existing Transactions instance in the task
 * is brought forward, and the activities above it are removed.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.Transactions;

class BenePayoutSuccessListener implements View.OnClickListener {

    private final BenePayoutConfirmTask parent;
    private final Dialog dialog;

    BenePayoutSuccessListener(BenePayoutConfirmTask parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(parent.activity, Transactions.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parent.activity.finish();
        parent.activity.startActivity(intent);
    }
}
