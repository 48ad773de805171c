/*
 * Collects a beneficiary account number and a from/to date range, then starts PrimarySearchTask.
 * onCreateView binds the fields, prefills both dates with today as dd/MM/yyyy and attaches
 * listeners built around this fragment. The picker methods give a DatePickerFragment the stored
 * date parts plus fromDateListener or toDateListener. searchStatement checks the account number
 * and both dates, then sends the dates reordered to MM/dd/yyyy.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StatementSearchFragment extends SherlockFragment {

    /**
     * Host activity's context, set in onCreateView and used for dialogs and string resources.
     */
    Context activity;
    EditText accountNoField, toDateField, fromDateField;
    TextView noteView, secNoteView;
    Button searchButton;
    /**
     * Date parts with zero-based months, seeded from today in onCreateView and passed to the
     * pickers as initial values.
     */
    int fromYear, fromMonth, fromDay;
    int toYear, toMonth, toDay;
    /**
     * Captured once when the fragment is created, so the after-today checks compare against that
     * instant, not the time of the search.
     */
    final Calendar today = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener fromDateListener = new PrimaryFromDateListener(this);
    DatePickerDialog.OnDateSetListener toDateListener = new PrimaryToDateListener(this);

    /**
     * Puts the from-date parts under the keys "year", "month" and "day" and registers
     * fromDateListener, so the chosen date comes back through that listener.
     */
    final void showFromDatePicker() {
        DatePickerFragment dpf = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("year", fromYear);
        bundle.putInt("month", fromMonth);
        bundle.putInt("day", fromDay);
        dpf.setArguments(bundle);
        dpf.setDateSetListener(fromDateListener);
        dpf.show(getFragmentManager(), "Date Picker");
    }

    /**
     * Same as showFromDatePicker but with the to-date parts and toDateListener; both use the tag
     * "Date Picker".
     */
    final void showToDatePicker() {
        DatePickerFragment dpf = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("year", toYear);
        bundle.putInt("month", toMonth);
        bundle.putInt("day", toDay);
        dpf.setArguments(bundle);
        dpf.setDateSetListener(toDateListener);
        dpf.show(getFragmentManager(), "Date Picker");
    }

    final void searchStatement() {
        String accountNo = accountNoField.getText().toString();
        String fromDate = fromDateField.getText().toString();
        String toDate = toDateField.getText().toString();
        // Splits the dd/MM/yyyy text on '/' and swaps the first two parts. For example, parts 05,
        // 03 and the year become 03/05/ followed by the year.
        String[] fromDateSplitString = AppUtils.splitByAnyChar(fromDate, "/");
        String[] toDateSplitString = AppUtils.splitByAnyChar(toDate, "/");
        // This runs before any validation, so a field with fewer than three '/'-separated parts
        // throws ArrayIndexOutOfBoundsException here.
        String fromDateString = new StringBuilder(String.valueOf(fromDateSplitString[1])).append("/").append(fromDateSplitString[0]).append("/").append(fromDateSplitString[2]).toString();
        String toDateString = new StringBuilder(String.valueOf(toDateSplitString[1])).append("/").append(toDateSplitString[0]).append("/").append(toDateSplitString[2]).toString();
        Calendar startDate = null;
        Calendar endDate = null;
        // Account number checks come first; dates are only parsed once it is non-empty and
        // alphanumeric.
        if (accountNo.equals("")) {
            AppUtils.showInfoDialog(activity, "Info", "Bene Account No cannot be blank.", false);
        } else if (!Validator.isAlphanumeric(accountNo)) {
            AppUtils.showInfoDialog(activity, "Info", "Only Alphabets and Numeric value are Allowed for Bene Account No.", false);
        } else {
            try {
                // SimpleDateFormat is lenient by default, so out-of-range parts roll over; for
                // example 32/01 parses as the first of February.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date date = sdf.parse(fromDate);
                startDate = Calendar.getInstance();
                startDate.setTime(date);
                Date date2 = sdf.parse(toDate);
                endDate = Calendar.getInstance();
                endDate.setTime(date2);
            } catch (Exception e) {
                // an unparsable date leaves the calendar null
            }
            // Check order decides the message: to date after today first, then from date after
            // today, then from date after to date.
            if (AppUtils.isDateAfter(endDate, today)) {
                AppUtils.showInfoDialog(activity, "Info", activity.getString(R.string.STR_ALERT_MSG_TO_DATE_NOT_AFTER_TODAYS_DATE), false);
            } else if (AppUtils.isDateAfter(startDate, today)) {
                AppUtils.showInfoDialog(activity, "Info", activity.getString(R.string.STR_ALERT_MSG_FROM_DATE_NOT_AFTER_TODAYS_DATE), false);
            } else if (AppUtils.isDateAfter(startDate, endDate)) {
                AppUtils.showInfoDialog(activity, "Info", activity.getString(R.string.STR_ALERT_MSG_TO_DATE_GRTR_FROM_DATE), false);
            } else {
                // Passes the MM/dd/yyyy strings built above, not the dd/MM/yyyy field text.
                new PrimarySearchTask(this, fromDateString, toDateString, accountNo).execute(new Void[0]);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_acc_no, null);
        activity = this.getSherlockActivity();
        accountNoField = (EditText) view.findViewById(R.id.etaccNo);
        fromDateField = (EditText) view.findViewById(R.id.etFromDate);
        toDateField = (EditText) view.findViewById(R.id.etToDate);
        noteView = (TextView) view.findViewById(R.id.tvNote);
        noteView.setVisibility(View.GONE);
        secNoteView = (TextView) view.findViewById(R.id.tvsecNote);
        secNoteView.setVisibility(View.GONE);
        searchButton = (Button) view.findViewById(R.id.btnSearch);
        fromYear = today.get(Calendar.YEAR);
        fromMonth = today.get(Calendar.MONTH);
        fromDay = today.get(Calendar.DAY_OF_MONTH);
        // Pads day and month to two digits after adding 1 to the zero-based month. For example,
        // day 7 in month index 0 gives "07/01/" followed by the year.
        String dateString = (fromDay > 9) ? String.valueOf(fromDay) : "0" + fromDay;
        String monthString = (fromMonth + 1 > 9) ? String.valueOf(fromMonth + 1) : "0" + (fromMonth + 1);
        fromDateField.setText(new StringBuilder().append(dateString).append("/").append(monthString).append("/").append(fromYear));
        fromDateField.setOnClickListener(new PrimaryFromDateClickListener(this));
        // The to date starts equal to the from date, so an untouched search covers just today.
        toYear = today.get(Calendar.YEAR);
        toMonth = today.get(Calendar.MONTH);
        toDay = today.get(Calendar.DAY_OF_MONTH);
        String todateString = (toDay > 9) ? String.valueOf(toDay) : "0" + toDay;
        String tomonthString = (toMonth + 1 > 9) ? String.valueOf(toMonth + 1) : "0" + (toMonth + 1);
        toDateField.setText(new StringBuilder().append(todateString).append("/").append(tomonthString).append("/").append(toYear));
        toDateField.setOnClickListener(new PrimaryToDateClickListener(this));
        searchButton.setOnClickListener(new PrimarySearchClickListener(this));
        return view;
    }
}
