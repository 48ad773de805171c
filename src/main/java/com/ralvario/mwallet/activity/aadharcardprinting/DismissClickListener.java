/*
 * Click handler that does nothing but dismiss the dialog passed to its constructor.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    DismissClickListener(AadharPrinting printing, Dialog dialog) {
        this.printing = printing;
        this.dialog = dialog;
    }

    /**
     * Closing the dialog leaves every field of AadharPrinting as it was.
     */
    public void onClick(View view) {
        dialog.dismiss();
    }

    final AadharPrinting printing;
    private final Dialog dialog;
}
