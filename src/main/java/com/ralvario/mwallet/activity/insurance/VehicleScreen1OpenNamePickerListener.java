/*
 * Points the activity's dateTarget at the previous policy start date field, then opens dialog 0,
 * the same dialog the registration date button opens.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;

class VehicleScreen1OpenNamePickerListener implements View.OnClickListener {
    final VehicleInsuranceScreen1Activity activity;

    VehicleScreen1OpenNamePickerListener(VehicleInsuranceScreen1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dateTarget = this.activity.prevPolicyStartDate;
        this.activity.showDialog(0);
    }
}
