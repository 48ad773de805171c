/*
 * Closes the dialog NcReversalTask shows for a reply starting with "bloc"; the click only
 * dismisses, so the user stays on the confirmation screen.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;

class BlockedDismissListener implements View.OnClickListener {

    private final Dialog dialog;
    final NcReversalTask task;

    BlockedDismissListener(NcReversalTask asyncTaskObj, Dialog dialogRef) {
        this.task = asyncTaskObj;
        this.dialog = dialogRef;
    }

    @Override
    public void onClick(View p1) {
        dialog.dismiss();
    }
}
