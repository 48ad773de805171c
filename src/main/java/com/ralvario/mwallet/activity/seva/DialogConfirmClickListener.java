/*
 * Closes the dialog it was built with, then asks the service to open its confirm dialog for the
 * stored category code.
 */
package com.ralvario.mwallet.activity.seva;

import android.app.Dialog;
import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
    final BillTopUpCategoryService service;
    private final Dialog dialog;
    private final String categoryCode;
    DialogConfirmClickListener(BillTopUpCategoryService service,Dialog dialog,String categoryCode) {
        this.service = service;
        this.dialog = dialog;
        this.categoryCode = categoryCode;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // billAmount is read from the service when the click happens, not when the listener is
        // built.
        service.showConfirmDialog(categoryCode,service.billAmount);
    }
}
