/*
 * Closes the dialog NcReversalTask shows for a reply starting with "Erro"; nothing else happens,
 * so the user stays on the confirmation screen.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class ErrorDismissListener2 implements View.OnClickListener {

    private final Dialog dialog;
    final NcReversalTask task;

    ErrorDismissListener2(NcReversalTask asyncTaskObj, Dialog dialogRef) {
        this.task = asyncTaskObj;
        this.dialog = dialogRef;
    }

    @Override
    public void onClick(View p1) {
        dialog.dismiss();
    }
}
