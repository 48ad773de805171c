/*
 * Closes the one dialog handed to its constructor when clicked, so each listener instance serves a
 * single dialog.
 */
package com.ralvario.mwallet.activity.seva;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final BillTopUpCategoryService service;
    private final Dialog dialog;
    DismissDialogClickListener(BillTopUpCategoryService service,Dialog dialog) {this.service = service;
        this.dialog = dialog;}

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
