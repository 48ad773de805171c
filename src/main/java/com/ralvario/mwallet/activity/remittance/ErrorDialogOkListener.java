/*
 * OK-button handler for the error pop-up built by IfscCodeLookupListener; it closes the dialog in
 * the static missedCallDialog field that the listener assigns.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

class ErrorDialogOkListener implements View.OnClickListener {
    final IfscCodeLookupListener task;

    ErrorDialogOkListener(IfscCodeLookupListener task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        BeneRegOtherByIfscActivity.missedCallDialog.dismiss();
    }
}
