package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that closes the given dialog and then calls showConfirmation with the text in the
 * amount field at the moment of the click.
 */
class DismissAndRefreshListener implements View.OnClickListener {
    final DynamicBeneDetails details;
    private final Dialog dialog;

    DismissAndRefreshListener(DynamicBeneDetails aDetails, Dialog dialog) {
        details = aDetails;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        details.showConfirmation(details.amountField.getText().toString());
    }
}
