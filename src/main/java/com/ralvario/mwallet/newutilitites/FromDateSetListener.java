/*
 * Handles the date chosen in the From Date picker. It stores the date in the shared Calendar,
 * writes it into the field as dd-MM-yyyy, clears any To Date, and asks the fragment to recompute
 * the allowed To Date range from that Calendar.
 */
package com.ralvario.mwallet.newutilitites;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final TransactionListFragment fragment;
    private final Calendar calendar;
    private final EditText dateField;

    // Enables the To Date field and updates its allowed range once a From Date is chosen
    FromDateSetListener(TransactionListFragment f, Calendar calendar, EditText dateField) {
        this.fragment = f;
        this.calendar = calendar;
        this.dateField = dateField;
    }

    @Override
    public void onDateSet(DatePicker view, int year,
                          int monthOfYear, int dayOfMonth) {

        // This Calendar is the one created in showFromDatePicker; only year, month and day change
        // here, so its time of day is kept when it reaches updateDateRange.
        calendar.set(year, monthOfYear, dayOfMonth);
        fragment.setToDateEnabled(true);

        String day;
        String month;
        if (dayOfMonth > 9)
            day = String.valueOf(dayOfMonth);
        else
            day = "0" + dayOfMonth;
        // DatePicker months are zero-based, so 1 is added. For example, monthOfYear 4 and
        // dayOfMonth 7 give month "05" and day "07".
        if (monthOfYear + 1 > 9)
            month = String.valueOf(monthOfYear + 1);
        else
            month = "0" + (monthOfYear + 1);
        dateField.setText(day + "-" + month + "-" + year);
        // The old To Date is cleared because it may fall outside the range that updateDateRange
        // computes next.
        fragment.toDateField.setText("");
        fragment.updateDateRange(calendar);
    }

}
