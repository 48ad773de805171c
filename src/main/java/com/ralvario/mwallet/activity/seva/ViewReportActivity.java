/*
 * Lets the user pick a From and To date and request a report, with both fields starting at today.
 * The shared year, month and dayOfMonth fields, together with currentDateField, decide what
 * updateDateField writes and whether fromDate or toDate is reparsed. onCreateDialog seeds a
 * DatePickerDialog from the same fields. submitReport checks the dates before starting
 * ViewReportTask.
 */
package com.ralvario.mwallet.activity.seva;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ViewReportActivity extends SherlockActivity{

	Context context;
	/**
	 * currentDateField points at whichever field updateDateField should write, and is compared by
	 * identity to choose between fromDate and toDate.
	 */
	EditText fromDateField,currentDateField,toDateField;
	private Button getReportButton;
	Date fromDate,toDate;

	private DatePickerDialog.OnDateSetListener dateSetListener = new ViewReportDateListener(ViewReportActivity.this);



	/**
	 * Shared by setCurrentDate, updateDateField and onCreateDialog; month holds 1 to 12.
	 */
	int year;
	int month;
	int dayOfMonth;

	private void setupViews() 
	{
		setContentView(R.layout.activity_view_report);

		getSupportActionBar().setTitle("View Report");

		fromDateField = (EditText) findViewById(R.id.txtFromDate);
		// Switched before each setCurrentDate/updateDateField pair, since updateDateField writes
		// to it; afterwards it is left pointing at toDateField.
		currentDateField = fromDateField;
		setCurrentDate();
		updateDateField();

		toDateField = (EditText) findViewById(R.id.txtToDate);
		currentDateField = toDateField;
		setCurrentDate();
		updateDateField();

		getReportButton = (Button) findViewById(R.id.btget);
		getReportButton.setOnClickListener(new ViewReportSearchClickListener(ViewReportActivity.this));

		fromDateField.setOnClickListener(new FromDateClickListener(ViewReportActivity.this));
		toDateField.setOnClickListener(new ToDateClickListener(ViewReportActivity.this));

	}

	@SuppressWarnings("deprecation")
	final void submitReport()
	{

		String fromDateString = AppUtils.formatDateMonthFirst(fromDate);
		String toDateString = AppUtils.formatDateMonthFirst(toDate);

		// Shows the first failing check: From after today, To after today, or From after To.
		if(!Validator.isNotAfterToday(fromDate))
		{
			AppUtils.showInfoDialog(context, "Info", "Value of Field From Date could not be greater than today's date", false); 
		}

		else if(!Validator.isNotAfterToday(toDate))
		{
			AppUtils.showInfoDialog(context, "Info", "Value of Field To Date could not be greater than today's date", false); 
		}


		else if(!Validator.isNotAfter(fromDate, toDate))
		{
			AppUtils.showInfoDialog(context, "Info", "Value of Field To Date is not less than  From Date", false);
		}


		else
		{
			new ViewReportTask(ViewReportActivity.this).execute();
		}
	}

	// month is kept 1-based for display
	private void setCurrentDate()
	{
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		// January is 0 in Calendar.MONTH, so it is stored as 1.
		month = cal.get(Calendar.MONTH) + 1;
		dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
	}


	final void updateDateField() 
	{

		// Day and month are zero-padded to two digits, so day 5 of month 3 is written as 05-03
		// followed by the year.
		StringBuffer date = new StringBuffer()
		.append(dayOfMonth > 9 ? String.valueOf(dayOfMonth) : ("0" + dayOfMonth))
		.append("-").append(month > 9 ? String.valueOf(month) : ("0" + month))
		.append("-").append(year);
		currentDateField.setText(date.toString());


		if(currentDateField == fromDateField)
		{
			String inputFromDate = fromDateField.getText().toString().trim();
			try 
			{
				// Reparsing the written text keeps fromDate matched to the field; on a
				// ParseException, the trace is printed and the previous Date stays.
				fromDate = new SimpleDateFormat("dd-MM-yyyy",Locale.US).parse(inputFromDate);
			} catch (ParseException e)
			{
				e.printStackTrace();
			}

		}

		else
		{
			String inputToDate = toDateField.getText().toString().trim();
			try 
			{
				toDate = new SimpleDateFormat("dd-MM-yyyy",Locale.US).parse(inputToDate);
			} catch (ParseException e)
			{
				e.printStackTrace();
			}

		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		context = this;

		setupViews();

	}

	@Override
	protected Dialog onCreateDialog(int id) 
	{
		// DatePickerDialog expects a 0-based month
		return new DatePickerDialog(this, dateSetListener, year,month - 1, dayOfMonth);
	}
}
