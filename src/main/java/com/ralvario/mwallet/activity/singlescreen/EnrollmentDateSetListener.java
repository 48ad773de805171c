/*
 * Date picker callback for the enrollment screen. It copies the picked date into the activity's
 * year, month and day, writes a zero-padded day-first string into dobField, and writes a
 * month-first string into birthDate.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EnrollmentDateSetListener implements DatePickerDialog.OnDateSetListener {

    final SinScreenEnrollmentActivity activity;

    EnrollmentDateSetListener(SinScreenEnrollmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        activity.month = monthOfYear;
        activity.day = dayOfMonth;
        String dateString;
        String monthString;

        // Days below 10 get a leading zero, so 7 becomes "07".
        if (activity.day > 9) dateString = String.valueOf(activity.day);
        else dateString = "0" + activity.day;

        // monthOfYear is zero-based, so one is added before padding: January arrives as 0 and
        // becomes "01", December arrives as 11 and becomes "12".
        if ((activity.month + 1) > 9) monthString = String.valueOf(activity.month + 1);
        else monthString = "0" + (activity.month + 1);

        // Display is dd-MM-yyyy and birthDate is MM-dd-yyyy: day 5 with monthOfYear 2 gives
        // "05-03-" and "03-05-", each followed by the year.
        activity.dobField.setText(dateString + "-" + monthString + "-" + activity.year);

        activity.birthDate = new StringBuilder().append(monthString).append("-").append(dateString).append("-").append(activity.year);
    }
}
