/*
 * Stores the date chosen in the picker on the fourth screen as year, one-based month and day, then
 * asks the activity to refresh its date of birth field.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class VehicleScreen4DateSetListener implements DatePickerDialog.OnDateSetListener {
    final VehicleInsuranceScreen4Activity activity;

    VehicleScreen4DateSetListener(VehicleInsuranceScreen4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.activity.currentYear = year;
        // A December pick arrives as 11 and is stored as 12.
        this.activity.currentMonth = monthOfYear + 1;
        this.activity.currentDay = dayOfMonth;
        this.activity.initDobField();
    }
}
