/*
 * Handles OK on the existing-customer ID-proof chooser: the chosen text becomes idProofType, the
 * dialog closes and the camera starts with request code 1002.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

class ExistingProofTypeSelectListener implements View.OnClickListener {
    final SinScreenExisitngNoWallet wallet; // outer instance for parent's field access

    private final Spinner spinner;
    private final Dialog dialog;

    ExistingProofTypeSelectListener(SinScreenExisitngNoWallet wallet, Spinner spinner, Dialog dialog) {
        this.wallet = wallet;
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Stored before launchCamera so the value is already set when that flow begins.
        wallet.idProofType = spinner.getSelectedItem()
                .toString();
        dialog.dismiss();
        wallet.launchCamera(1002);
    }
}
