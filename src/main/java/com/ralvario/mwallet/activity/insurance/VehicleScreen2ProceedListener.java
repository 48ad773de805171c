/*
 * Proceed button handler for the second vehicle screen. It validates the form, shows the message
 * after the "false" prefix when validation fails, and otherwise starts the asynchronous HP data
 * load.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class VehicleScreen2ProceedListener implements View.OnClickListener {
    final VehicleInsuranceScreen2Activity activity;

    VehicleScreen2ProceedListener(VehicleInsuranceScreen2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String validationResult = this.activity.validateForm();
        if (validationResult.startsWith("false")) {
            AppUtils.showInfoDialog(this.activity, "Info", validationResult.substring(5), false);
        } else {
            this.activity.loadHpDataAsync();
        }
    }
}
