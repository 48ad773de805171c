/*
 * Cancel button handler for the HP code search dialog; a click only dismisses the dialog it was
 * built with and starts no search.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.view.View;

class HpCodeCancelListener implements View.OnClickListener {
    private final Dialog dialog;
    final HpCodeSearchDialogListener parent;

    HpCodeCancelListener(HpCodeSearchDialogListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
