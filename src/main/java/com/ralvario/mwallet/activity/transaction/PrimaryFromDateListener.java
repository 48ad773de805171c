/*
 * Writes the date picked in StatementSearchFragment's from-date picker into the fragment's
 * fromYear, fromMonth and fromDay fields, and shows it in the from-date field as dd/MM/yyyy.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class PrimaryFromDateListener implements DatePickerDialog.OnDateSetListener {
	
	final StatementSearchFragment fragment;
	
	PrimaryFromDateListener(StatementSearchFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
    	String dd = "";
       	String mm = "";
       	
        fragment.fromYear = year;
        fragment.fromMonth = month;
        fragment.fromDay = day;
        
        dd = day > 9 ? String.valueOf(day) : "0" + day;			          	
       	// The picker's month is zero-based, so month 2 and day 9 show as "09/03/...".
       	mm = month + 1 > 9 ? String.valueOf(month + 1) : "0" + (month + 1);
       	
        fragment.fromDateField.setText(new StringBuilder()
				.append(dd).append("/")
				.append(mm).append("/")
				.append(year));
    }
}
