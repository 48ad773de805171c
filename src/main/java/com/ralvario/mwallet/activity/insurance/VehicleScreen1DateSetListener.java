/*
 * Copies the date picked in a DatePickerDialog into the activity's year, month and day fields,
 * then asks the activity to recompute the policy type.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class VehicleScreen1DateSetListener implements DatePickerDialog.OnDateSetListener {
    final VehicleInsuranceScreen1Activity activity;

    VehicleScreen1DateSetListener(VehicleInsuranceScreen1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.activity.year = year;
        // DatePicker months are zero-based, so March arrives as 2 and is stored as 3.
        this.activity.monthOfYear = monthOfYear + 1;
        this.activity.dayOfMonth = dayOfMonth;
        this.activity.updatePolicyType();
    }
}
