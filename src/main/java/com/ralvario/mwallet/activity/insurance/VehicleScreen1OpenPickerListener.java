/*
 * Points the activity's dateTarget at the registration date field, then opens dialog 0; dateTarget
 * is the only difference from the previous-policy-start button.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;

class VehicleScreen1OpenPickerListener implements View.OnClickListener {
    final VehicleInsuranceScreen1Activity activity;

    VehicleScreen1OpenPickerListener(VehicleInsuranceScreen1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dateTarget = this.activity.regDate;
        this.activity.showDialog(0);
    }
}
