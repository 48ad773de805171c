/*
 * Receives the date picked for the to-date. It stores the date in the fragment's toYear, toMonth
 * and toDay for the next picker, and shows it in the to-date field as dd/MM/yyyy.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateRangeToDateListener implements DatePickerDialog.OnDateSetListener {
	
	final DateRangeFragment fragment;
	
	DateRangeToDateListener(DateRangeFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
    	String dd = "";
       	String mm = "";
       	
        fragment.toYear = year;
        fragment.toMonth = month;
        fragment.toDay = day;
        
       	dd = day > 9 ? String.valueOf(day) : "0" + day;			          	
       	// The zero-based month gets 1 added and both parts are padded, so month 11 and day 31 show
       	// as "31/12/...".
       	mm = month + 1 > 9 ? String.valueOf(month + 1) : "0" + (month + 1);
       	
       	fragment.toDateField.setText(new StringBuilder()
				.append(dd).append("/")
				.append(mm).append("/")
				.append(year));
    }
}
