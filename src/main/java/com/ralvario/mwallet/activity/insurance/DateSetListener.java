package com.ralvario.mwallet.activity.insurance;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ralvario.mwallet.util.AppUtils;

class DateSetListener implements DatePickerDialog.OnDateSetListener 
{
	final NonCardedInsurance activity;
	
	DateSetListener(NonCardedInsurance activity)
	{
		this.activity = activity;
	}
	
	public void onDateSet(DatePicker view, int year, 
		int monthOfYear, int dayOfMonth) {
		activity.currentYear = year;
		// DatePicker months are zero-based, hence the +1 below: 5 March 1990 arrives as month 2
		// and shows as "5-3-1990".
		activity.currentMonth = monthOfYear;	
		activity.currentDay = dayOfMonth;	
		activity.dobInput.setText(activity.currentDay + "-"+ 
				(activity.currentMonth+1) + "-"+activity.currentYear);
		// The age is derived from the displayed day-month-year string, and the same value is
		// stored in both ageYears and selectedAge.
		activity.ageYears = AppUtils.getAgeFromString(activity.dobInput.getText().toString());
		activity.selectedAge = activity.ageYears;
		activity.ageLabel.setText("Your age is : " + activity.selectedAge);
	}
}
