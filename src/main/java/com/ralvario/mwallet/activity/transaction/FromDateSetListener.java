/*
 * Date set handler for the "from" date. It stores the picked year, month and day on the activity
 * and writes the date as dd-mm-yyyy into fromDateInput. ToDateSetListener writes the same three
 * activity fields, so they hold whichever date was picked last.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

    final DetailStatementSearchFromToDate activity;

    FromDateSetListener(DetailStatementSearchFromToDate activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        activity.month = monthOfYear;
        activity.day = dayOfMonth;
        String dd = activity.day > 9 ? String.valueOf(activity.day) : "0" + activity.day;
        // The month is zero-based, so 1 is added. Both parts are padded to two digits; day 5 with
        // month index 2 gives "05-03" followed by the year.
        String mm = (activity.month + 1) > 9 ? String.valueOf(activity.month + 1) : "0" + (activity.month + 1);
        activity.fromDateInput.setText(dd + "-" + mm + "-" + activity.year);
    }
}
