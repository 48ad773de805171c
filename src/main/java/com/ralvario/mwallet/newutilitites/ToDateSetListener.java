/*
 * Writes the date chosen in the To Date picker into the given field as dd-MM-yyyy. Unlike the From
 * Date listener, it keeps no Calendar and leaves the allowed range unchanged.
 */
package com.ralvario.mwallet.newutilitites;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
    final TransactionListFragment fragment;
    private final EditText dateField;

    ToDateSetListener(TransactionListFragment f,EditText tvToDate) {
        fragment = f;
        dateField = tvToDate;
	}

	@TargetApi(11)
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
        String day;
        String month;
        if (dayOfMonth > 9)
            day = String.valueOf(dayOfMonth);
        else
            day = "0" + dayOfMonth;
        // DatePicker months start at 0, so 11 becomes "12" and 0 becomes "01"; days below 10 get a
        // leading zero the same way.
        if (monthOfYear + 1 > 9)
            month = String.valueOf(monthOfYear + 1);
        else
            month = "0" + (monthOfYear + 1);
        dateField.setText(day + "-" + month + "-" + year);
	}

}
