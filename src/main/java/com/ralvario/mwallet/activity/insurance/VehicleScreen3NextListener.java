/*
 * Next button handler on the third vehicle screen; each click starts
 * VehicleInsuranceScreen4Activity with no extras.
 */
package com.ralvario.mwallet.activity.insurance;

import android.content.Intent;
import android.view.View;

class VehicleScreen3NextListener implements View.OnClickListener {
    final VehicleInsuranceScreen3Activity activity;

    VehicleScreen3NextListener(VehicleInsuranceScreen3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, VehicleInsuranceScreen4Activity.class));
    }
}
