/*
 * Dismisses whatever dialog the static pendingDialog field holds at click time. That is the latest
 * one ValidateAndSendClickListener created, which need not be the dialog that was clicked.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

class StaticDialogDismissListener implements View.OnClickListener {

    final ValidateAndSendClickListener sourceListener;

    StaticDialogDismissListener(ValidateAndSendClickListener listenerRef) {
        this.sourceListener = listenerRef;
    }

    @Override
    public void onClick(View p1) {
        BeneRegOtherByBranchDetailsActivity.pendingDialog.dismiss();
    }
}
