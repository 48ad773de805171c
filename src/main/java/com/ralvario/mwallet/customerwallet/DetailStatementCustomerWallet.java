/*
 * Lets the customer pick a from date and a to date for a wallet detail statement, on a shared
 * account-number layout whose account fields are hidden. onCreate fills both fields with today's
 * date in dd-MM-yyyy and records today's year, month and day. onCreateDialog uses those as the
 * starting point of both date pickers. Clicks on the two fields and on the search button go to
 * separate listeners. validateDates reads the fields back and reports the first rule that fails as
 * "false" followed by its message.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Customer wallet detail statement search over a from/to date range (dd-MM-yyyy) of at most 3
 * days, neither date after today.
 */
public class DetailStatementCustomerWallet extends SherlockActivity {

	Context context;
	int year;
	int month;
	int day;
	TextView fromDateText;
	TextView toDateText;
	String fromDate;
	String toDate;
	String custMobileNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_acc_no);
		context = this;
		getSupportActionBar().setTitle("Detail Statement");
		custMobileNo = getIntent().getStringExtra("custMobNo");

		findViewById(R.id.tvaccNo).setVisibility(View.GONE);
		findViewById(R.id.etaccNo).setVisibility(View.GONE);
		fromDateText = (TextView) findViewById(R.id.etFromDate);
		toDateText = (TextView) findViewById(R.id.etToDate);

		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which is the form DatePickerDialog takes, so the value is
		// stored unchanged.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		String today = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
		fromDateText.setText(today);
		toDateText.setText(today);

		fromDateText.setOnClickListener(new ShowFirstDialogListener(this));
		toDateText.setOnClickListener(new ShowSecondDialogListener(this));
		findViewById(R.id.btnSearch).setOnClickListener(new SubmitClickListener2(this));
	}

	/**
	 * Reads both fields into fromDate/toDate. Returns "true", or "false" followed by the message.
	 */
	String validateDates() {
		fromDate = fromDateText.getText().toString();
		toDate = toDateText.getText().toString();
		Calendar now = Calendar.getInstance();
		Calendar fromCal = Calendar.getInstance();
		Calendar toCal = Calendar.getInstance();
		Date frmDate;
		Date toDte;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			// Non-lenient parsing rejects a day 32 or a month 13 instead of rolling it into the
			// next month. Any parse failure gives the generic message.
			dateFormat.setLenient(false);
			frmDate = dateFormat.parse(fromDate);
			toDte = dateFormat.parse(toDate);
		} catch (Exception e) {
			return "falsePlease select valid dates.";
		}
		fromCal.setTime(frmDate);
		toCal.setTime(toDte);
		if (AppUtils.isDateAfter(toCal, now))
			return "false" + getString(R.string.STR_ALERT_MSG_TO_DATE_NOT_AFTER_TODAYS_DATE);
		if (AppUtils.isDateAfter(fromCal, now))
			return "false" + getString(R.string.STR_ALERT_MSG_FROM_DATE_NOT_AFTER_TODAYS_DATE);
		if (AppUtils.isDateAfter(fromCal, toCal))
			return "false" + getString(R.string.STR_ALERT_MSG_TO_DATE_GRTR_FROM_DATE);
		// Both dates parse to midnight, so dividing the difference by a day's milliseconds counts
		// whole days. A to date three days after the from date gives 3 and passes; four days after
		// gives 4 and fails.
		if ((toDte.getTime() - frmDate.getTime()) / (1000L * 60 * 60 * 24) > 3)
			return "falseSelected Date Range should be within 3 days.";
		return "true";
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return new DatePickerDialog(this, new FromDateSetListener(this), year, month, day);
		case 1:
			return new DatePickerDialog(this, new ToDateSetListener(this), year, month, day);
		}
		return null;
	}
}
