/*
 * Closes the dialog held in the static SinScreenFundTransfer.confirmDialog field at click time, so
 * that field must be non-null by then.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final SinScreenFundTransfer fundTransfer;

    DismissDialogListener2(SinScreenFundTransfer fundTransfer) {
        this.fundTransfer = fundTransfer;
    }

    public void onClick(View v) {
        SinScreenFundTransfer.confirmDialog.dismiss();
    }
}
