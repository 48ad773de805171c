package com.ralvario.mwallet.activity.seva;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Copies the picked date into the report activity, then refreshes its date field.
 */
class ViewReportDateListener implements DatePickerDialog.OnDateSetListener{
    final ViewReportActivity activity;
    ViewReportDateListener(ViewReportActivity activity){
        this.activity = activity;
    }
    // when dialog box is closed, below method will be called.
    public void onDateSet(DatePicker view, int selectedYear,
                          int selectedMonth, int selectedDay) {
        activity.year  = selectedYear;
        // DatePicker delivers the month zero-based, so 0 is January; the activity keeps it 1-based.
        activity.month = selectedMonth + 1;
        activity.dayOfMonth = selectedDay;
        activity.updateDateField(); // set selected date into text box
    }
}
