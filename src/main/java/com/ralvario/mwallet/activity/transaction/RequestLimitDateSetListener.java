/*
 * Receives the date picked for a RequestLimit request. It stores year, month and day on the
 * activity and writes them into dateField as day-month-year.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class RequestLimitDateSetListener implements DatePickerDialog.OnDateSetListener {

    final RequestLimit activity;

    RequestLimitDateSetListener(RequestLimit activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        activity.year = year;
        activity.month = month;
        activity.day = day;
        // DatePicker months are zero-based, hence the +1. Day 5 with month index 2 gives text
        // starting "5-3-", with no zero padding.
        StringBuilder builder = new StringBuilder().append(activity.day).append("-").append(activity.month + 1).append("-").append(activity.year);
        activity.dateField.setText(builder);
    }
}
