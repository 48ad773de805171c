/*
 * Handles the NO button of the master-data update prompt built by HelpItemClickListener, closing
 * that dialog with no further action.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class HelpDialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;
    final HelpItemClickListener parent;

    HelpDialogCancelListener(HelpItemClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
