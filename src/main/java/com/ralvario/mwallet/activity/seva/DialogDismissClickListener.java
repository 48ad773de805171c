/*
 * On click, closes the shared static confirmDialog of BillTopUpCategoryService, not a dialog
 * passed in.
 */
package com.ralvario.mwallet.activity.seva;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final BillTopUpCategoryService service;
    DialogDismissClickListener(BillTopUpCategoryService service) {this.service = service;}
    @Override
    public void onClick(View v) {
        BillTopUpCategoryService.confirmDialog.dismiss();
    }
}
