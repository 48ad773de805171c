/*
 * Lets the user pick a from-date and a to-date for a detail statement and starts
 * StatementFetchTask for that range. onCreate hides the account-number row, fills both date fields
 * with today's date in dd-MM-yyyy form, and binds the fields and the search button to click
 * listeners. The date pickers come from onCreateDialog, which opens them at the year, month and
 * day fields. validateAndSearch parses both dates and checks them against today and against each
 * other. It limits the span to three days, then passes both dates to the task in dd/MM/yyyy form.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DetailStatementSearchFromToDate extends SherlockActivity {

	Context context;
	
	// Calendars and counters
	final Calendar calendar = Calendar.getInstance();	
	
	TextView accountNoLabel;
	EditText accountNoInput;
	EditText fromDateInput;
	EditText toDateInput;
	Button searchButton;

	
	/**
	 * Dialog ids understood by onCreateDialog: 0 opens the from-date picker and 1 the to-date
	 * picker.
	 */
	private final int fromDialogId = 0;
	private final int toDialogId = 1;

	/**
	 * The date a picker opens on. The month is zero-based as in Calendar, so the text fields add 1
	 * to it.
	 */
	int year;
	int month;
	int day;
	
	private DatePickerDialog.OnDateSetListener fromDateListener = new FromDateSetListener(this);	
	private DatePickerDialog.OnDateSetListener toDateListener = new ToDateSetListener(this);	
	
	
	/**
	 * Sets both date fields to today's date
	 **/
	private void setDefaultDates() {
		
		// Also stores today in year, month and day, which onCreateDialog uses as the pickers'
		// starting date.
		Calendar calendar2 = Calendar.getInstance();
		year = calendar2.get(Calendar.YEAR);
		month = calendar2.get(Calendar.MONTH);
		day = calendar2.get(Calendar.DAY_OF_MONTH);

		String strDay,strMonth;
		String strYear = String.valueOf(year);
		// Day and month are padded to two digits. Calendar months start at 0, so month index 2
		// with day 7 becomes "07-03-" followed by the year.
		if(day>9){
			strDay = String.valueOf(day);
		}else {
			strDay = "0"+day;
		}
		if(month+1>9){
			strMonth = String.valueOf(month+1);
		}else {
			strMonth = "0"+(month+1);
		}
		
		
		toDateInput.setText(strDay+"-"+strMonth+"-"+strYear);
		fromDateInput.setText(strDay+"-"+strMonth+"-"+strYear);
		
	}
	
	/**
	 * Reads both fields, parses them as dd-MM-yyyy and runs the checks in order: to-date after
	 * today, from-date after today, from-date after to-date, then a span of more than 3 days. The
	 * first failing check shows a dialog and nothing is fetched.
	 */
	final void validateAndSearch() {

		
		String fromDate = fromDateInput.getText().toString();
		String toDate = toDateInput.getText().toString();
		
		String[] fromDt = AppUtils.splitByAnyChar(fromDate, "-");
		String[] toDt = AppUtils.splitByAnyChar(toDate, "-");
		
		Date frmDate = null, toDte= null;
		Calendar fromCal = null, toCal = null;
		// If either field fails to parse, a format hint is shown and the method returns before any
		// split part is used.
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"dd-MM-yyyy");
			frmDate = dateFormat.parse(fromDate);
			fromCal = Calendar.getInstance();
			fromCal.setTime(frmDate);

			toDte = dateFormat.parse(toDate);
			toCal = Calendar.getInstance();
			toCal.setTime(toDte);
			
		} catch (Exception e) {
			AppUtils.showInfoDialog(context, "Info", "Please enter dates in dd-MM-yyyy format.", false);
			return;
		}
		
		// (for TO-DATE Selected) => (ToDate shud be less than current date or equal to the current date)
		if (AppUtils.isDateAfter(toCal, calendar)){
			// "Today" here is the calendar field, taken when the activity object was created, not
			// at the moment of the search.
			AppUtils.showInfoDialog(context, "Info",	context.getString(R.string.STR_ALERT_MSG_TO_DATE_NOT_AFTER_TODAYS_DATE), false);
		} else if (AppUtils.isDateAfter(fromCal, calendar)){
			AppUtils.showInfoDialog(context, "Info",	context.getString(R.string.STR_ALERT_MSG_FROM_DATE_NOT_AFTER_TODAYS_DATE), false);
		} else if (AppUtils.isDateAfter(fromCal, toCal)) {
			AppUtils.showInfoDialog(context, "Info",	context.getString(R.string.STR_ALERT_MSG_TO_DATE_GRTR_FROM_DATE), false);
		} else {

			// date difference should be within 3 days
			if ((int)((toDte.getTime()-frmDate.getTime())/(1000*60*60*24))>3) {
				// Reached when the whole-day span exceeds 3. Days 1 to 4 of a month give 3 and
				// pass, while days 1 to 5 give 4 and are rejected.
				AppUtils.showInfoDialog(context, "Info", "Selected Date Range should be within 3 days.", false);
			}else {
				
				// The split parts are rejoined with "/", turning dd-MM-yyyy into dd/MM/yyyy for
				// the fetch task.
				String fromDateSlash = fromDt[0]+"/"+fromDt[1]+"/"+fromDt[2];
				String toDateSlash = toDt[0]+"/"+toDt[1]+"/"+toDt[2];
				StatementFetchTask task = new StatementFetchTask(this, fromDateSlash, toDateSlash);
				task.execute();
				
			}
		}
	}

	public void bindListeners() {
		toDateInput.setOnClickListener(new ShowToDateClickListener(this));		
		fromDateInput.setOnClickListener(new ShowFromDateClickListener(this));
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_acc_no);
		context = this;
		getSupportActionBar().setTitle("Detail Statement");   
		
		accountNoLabel = (TextView) findViewById(R.id.tvaccNo);
		accountNoLabel.setVisibility(View.GONE);
		
		accountNoInput = (EditText) findViewById(R.id.etaccNo);
		accountNoInput.setVisibility(View.GONE);
		fromDateInput = (EditText) findViewById(R.id.etFromDate);
		toDateInput = (EditText) findViewById(R.id.etToDate);
		searchButton = (Button) findViewById(R.id.btnSearch);
		setDefaultDates();
		bindListeners();
		searchButton.setOnClickListener(new SearchDateClickListener(this));
		
	}
	
	/**
	 * Returns null for any id other than 0 and 1.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		
		case fromDialogId:
			return new DatePickerDialog(this, fromDateListener, year, month,day );
			
		case toDialogId:
			return new DatePickerDialog(this, toDateListener, year, month,day );
			
		}
		return null;
		
	}

}
