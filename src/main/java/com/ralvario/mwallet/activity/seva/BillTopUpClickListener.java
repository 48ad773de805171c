/*
 * Forwards each click on the bill top-up button to BillTopUpCategoryService.validateInputs, with
 * no checks of its own.
 */
package com.ralvario.mwallet.activity.seva;

import android.view.View;

// BILL TOP UP request
class BillTopUpClickListener implements View.OnClickListener {
    final BillTopUpCategoryService service;
    BillTopUpClickListener(BillTopUpCategoryService service) {
        this.service = service;
    }
    public void onClick(View v) {
        service.validateInputs();
    }
}
