/*
 * Tab that searches transactions over a from/to date range of at most three days. onCreateView
 * fills both date fields with today as dd/MM/yyyy and wires the click listeners. Tapping a field
 * opens a DatePickerFragment seeded from the stored year/month/day ints, and the matching
 * OnDateSetListener writes the chosen date back into those ints and into the field. The search
 * button runs searchByDateRange, which checks the range and then starts a DateRangeSearchTask with
 * both dates reordered to MM/dd/yyyy.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateRangeFragment extends SherlockFragment {

	EditText fromDateField;
	EditText toDateField;
	Button searchButton;
	
	TextView accountNoLabel;
	EditText accountNoField;
	
	/**
	 * Captured once, when the fragment instance is created; it supplies the initial field dates
	 * and is the upper bound both dates are checked against.
	 */
	final Calendar today = Calendar.getInstance();
	
   	/**
   	 * These hold Calendar-style values: the month is zero-based, so January is 0 and every display
   	 * path adds 1.
   	 */
   	int fromYear;
   	int fromMonth;
   	int fromDay;
   	
   	int toYear;
   	int toMonth;
   	int toDay;
   	
   	/**
   	 * Set from getSherlockActivity() in onCreateView; it serves as the Context for dialogs and is
   	 * read by DateRangeSearchTask.
   	 */
   	Context activity;
   	
   	/**
   	 * Passes the last chosen from-date as "year", "month" and "day" arguments so the picker opens
   	 * on it, and attaches fromDateListener to receive the new choice.
   	 */
   	final void showFromDatePicker() { 
		DatePickerFragment fromDatePicker = new DatePickerFragment();
		
		Bundle args = new Bundle();
		args.putInt("year", fromYear);
		args.putInt("month", fromMonth);
		args.putInt("day", fromDay);
		fromDatePicker.setArguments(args);
		fromDatePicker.setDateSetListener(fromDateListener);
		
		FragmentManager manager = getFragmentManager();
		fromDatePicker.show(manager, "Date Picker");
	}
	
	/**
	 * Same as showFromDatePicker but seeded from the to-date ints and answered by toDateListener.
	 */
	final void showToDatePicker() { 
		DatePickerFragment toDatePicker = new DatePickerFragment();
		
		Bundle args = new Bundle();
		args.putInt("year", toYear);
		args.putInt("month", toMonth);
		args.putInt("day", toDay);
		toDatePicker.setArguments(args);
		toDatePicker.setDateSetListener(toDateListener);
		
		FragmentManager manager = getFragmentManager();
		toDatePicker.show(manager, "Date Picker");
	}
   	
   	final void searchByDateRange() {
   		String fromDateStr = fromDateField.getText().toString();
    	String toDateStr = toDateField.getText().toString();
    	
  	   	String[] fromDateArr = AppUtils.splitByAnyChar(fromDateStr, "/");
	   	String[] toDateArr = AppUtils.splitByAnyChar(toDateStr, "/");
	   	
	   	// Swaps the first two slash-separated parts for the request, so a field holding day 7 and
	   	// month 3 as "07/03/..." becomes "03/07/...".
	   	String formattedFromDate = new StringBuilder().append(fromDateArr[1]).append("/").append(fromDateArr[0]).append("/").append(fromDateArr[2]).toString();
		String formattedToDate = new StringBuilder().append(toDateArr[1]).append("/").append(toDateArr[0]).append("/").append(toDateArr[2]).toString();
		
		Date fromDate = null;
		Date toDate = null;
		
		Calendar fromCal = null;
		Calendar toCal = null;
		
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			
			// The raw field text is parsed as dd/MM/yyyy, the order onCreateView and the date
			// listeners write it in. A parse failure is swallowed, and any Calendar not yet set
			// stays null.
			fromDate = formatter.parse(fromDateStr);
			fromCal = Calendar.getInstance();
			fromCal.setTime(fromDate);
			
			toDate = formatter.parse(toDateStr);
			toCal = Calendar.getInstance();
			toCal.setTime(toDate);
		} 
		catch (Exception e) {
		}
		
		// The checks run in this order, and only the first one that fails is reported: to-date
		// after today, from-date after today, then from-date after to-date.
		if(AppUtils.isDateAfter(toCal, today)) {
			AppUtils.showInfoDialog(activity, "Info", activity.getString(R.string.STR_ALERT_MSG_TO_DATE_NOT_AFTER_TODAYS_DATE), false);
		}
		else if(AppUtils.isDateAfter(fromCal, today)){
			AppUtils.showInfoDialog(activity, "Info", activity.getString(R.string.STR_ALERT_MSG_FROM_DATE_NOT_AFTER_TODAYS_DATE), false);
		}
		else if (AppUtils.isDateAfter(fromCal, toCal)){
			AppUtils.showInfoDialog(activity, "Info", activity.getString(R.string.STR_ALERT_MSG_TO_DATE_GRTR_FROM_DATE), false);
		}
		else {
			long difference = toDate.getTime() - fromDate.getTime();
			// Integer division by 86,400,000 ms truncates to whole days. Dates three days apart
			// give 3 and pass; dates four days apart give 4 and are rejected.
			int days = (int) (difference / (1000*60*60*24));
			if (days > 3) {
				AppUtils.showInfoDialog(activity, "Info", "Selected Date Range should be within 3 days.", false);
			}
			else
			{
				// The task receives the reordered MM/dd/yyyy strings, not the field text.
				DateRangeSearchTask searchTask = new DateRangeSearchTask(this, formattedFromDate, formattedToDate);
				searchTask.execute();
			}
		}
   	}
   	
   	@Override
   	public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// Runs after onCreateView, so getView() returns the inflated layout, and its window token
    	// is used to hide the soft keyboard.
    	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  
    	imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
   	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       	// The layout also holds an account number label and field; this tab hides both because its
       	// search sends only dates.
       	View rootView = inflater.inflate(R.layout.fragment_acc_no, null);
       	activity = getSherlockActivity();
       	
       	accountNoLabel = (TextView) rootView.findViewById(R.id.tvaccNo);
		accountNoLabel.setVisibility(View.GONE);
       	accountNoField = (EditText) rootView.findViewById(R.id.etaccNo);
		accountNoField.setVisibility(View.GONE);
       	fromDateField = (EditText) rootView.findViewById(R.id.etFromDate);
       	toDateField = (EditText) rootView.findViewById(R.id.etToDate);
       	searchButton = (Button) rootView.findViewById(R.id.btnSearch);
       	
       	fromYear = today.get(Calendar.YEAR);
       	fromMonth = today.get(Calendar.MONTH);
       	fromDay = today.get(Calendar.DAY_OF_MONTH);
       	
       	toYear = today.get(Calendar.YEAR);
       	toMonth = today.get(Calendar.MONTH);
       	toDay = today.get(Calendar.DAY_OF_MONTH);
	    
       	String dd = "";
       	String mm = "";
       	
       	// Zero-pads the day and the one-based month to two digits: day 5 gives "05", Calendar
       	// month 8 gives "09", and month 11 gives "12".
       	dd = fromDay > 9 ? String.valueOf(fromDay) : "0" + fromDay;			          	
       	mm = fromMonth + 1 > 9 ? String.valueOf(fromMonth + 1) : "0" + (fromMonth + 1);
       	
	   	fromDateField.setText(new StringBuilder()
				.append(dd).append("/")
				.append(mm).append("/")
				.append(fromYear));
	   	
	   	fromDateField.setOnClickListener(new DateRangeFromDateClickListener(this));
	   	
	   	dd = toDay > 9 ? String.valueOf(toDay) : "0" + toDay;			          	
       	mm = toMonth + 1 > 9 ? String.valueOf(toMonth + 1) : "0" + (toMonth + 1);
       	
	   	toDateField.setText(new StringBuilder()
				.append(dd).append("/")
				.append(mm).append("/")
				.append(toYear));
	   	
	   	toDateField.setOnClickListener(new DateRangeToDateClickListener(this));
	   	
	   	searchButton.setOnClickListener(new DateRangeSearchClickListener(this));
	   	
	   	return rootView;
    }
   	
   	/**
   	 * Field initializers run when the fragment object is built, so both listeners exist before any
   	 * picker can be shown.
   	 */
   	DatePickerDialog.OnDateSetListener fromDateListener = new DateRangeFromDateListener(this);
   	DatePickerDialog.OnDateSetListener toDateListener = new DateRangeToDateListener(this);
}
