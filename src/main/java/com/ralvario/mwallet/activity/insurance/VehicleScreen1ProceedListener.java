/*
 * Proceed button handler for the first vehicle screen. It validates the form and either shows the
 * failure message or starts loading master data.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class VehicleScreen1ProceedListener implements View.OnClickListener {
    final VehicleInsuranceScreen1Activity activity;

    VehicleScreen1ProceedListener(VehicleInsuranceScreen1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String validationResult = this.activity.validateForm();
        // Failures come back as "false" followed by the message, and substring(5) drops those five
        // letters, so "falseEnter registration number" is shown as "Enter registration number".
        if (validationResult.startsWith("false")) {
            AppUtils.showInfoDialog(this.activity, "Info", validationResult.substring(5), false);
        } else {
            this.activity.loadMasterDataAsync();
        }
    }
}
