/*
 * Cancel button handler for a dialog on the fourth vehicle screen; it dismisses the dialog given
 * at construction and takes no other action.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.view.View;

class VehicleScreen4CancelListener implements View.OnClickListener {
    private final Dialog dialog;
    final VehicleInsuranceScreen4Activity activity;

    VehicleScreen4CancelListener(VehicleInsuranceScreen4Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
