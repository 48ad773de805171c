package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

/**
 * Records the chosen address proof on the existing-customer screen, then starts request code 1001.
 */
class ExistingAddressProofSelectListener implements View.OnClickListener {
    final ExistingAddressProofDialogListener parent; // outer instance for parent's field access

    private final Spinner spinner;
    private final Dialog dialog;

    ExistingAddressProofSelectListener(ExistingAddressProofDialogListener parent, Spinner spinner, Dialog dialog) {
        this.parent = parent;
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Stored before launchCamera so the value is already set when that flow begins.
        parent.wallet.kycType = spinner.getSelectedItem()
                .toString();
        dialog.dismiss();
        parent.wallet.launchCamera(1001);
    }
}
