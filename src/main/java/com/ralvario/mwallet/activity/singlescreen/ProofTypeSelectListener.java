/*
 * Handles OK on the ID-proof chooser during new enrollment: the chosen text becomes idProofType,
 * the dialog closes and image capture starts with request code 1002.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

class ProofTypeSelectListener implements View.OnClickListener {
    final SinScreenEnrollmentActivity activity; // outer instance for parent's field access

    private final Spinner spinner;
    private final Dialog dialog;

    ProofTypeSelectListener(SinScreenEnrollmentActivity activity, Spinner spinner, Dialog dialog) {
        this.activity = activity;
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Stored before startImageCapture so the capture flow can read the chosen proof type.
        activity.idProofType = spinner.getSelectedItem()
                .toString();
        dialog.dismiss();
        activity.startImageCapture(1002);
    }
}
