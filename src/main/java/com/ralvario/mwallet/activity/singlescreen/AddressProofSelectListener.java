package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

/**
 * Records the chosen address proof on the activity, then starts request code 1001.
 */
class AddressProofSelectListener implements View.OnClickListener {
    final AddressProofDialogListener parent; // outer instance for parent's field access

    private final Spinner spinner;
    private final Dialog dialog;

    AddressProofSelectListener(AddressProofDialogListener parent, Spinner spinner, Dialog dialog) {
        this.parent = parent;
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Stored before startImageCapture so the value is already set when that flow begins.
        parent.activity.kycType = spinner.getSelectedItem()
                .toString();
        dialog.dismiss();
        parent.activity.startImageCapture(1001);
    }
}
