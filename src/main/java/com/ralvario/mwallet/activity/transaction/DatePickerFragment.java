/*
 * A date picker dialog fragment. setArguments reads the initial year, month and day from the
 * bundle, and onCreateDialog opens a DatePickerDialog at that date, reporting to the listener
 * given through setDateSetListener. The listener and arguments must be set before the dialog is
 * created.
 */
package com.ralvario.mwallet.activity.transaction;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class DatePickerFragment extends DialogFragment {

    DatePickerDialog.OnDateSetListener listener;
    private int year;
    private int month;
    private int day;

    public void setDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), listener, year, month, day);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Dates after now cannot be picked. The check is guarded because getDatePicker first
            // exists on Honeycomb.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        return dialog;
    }

    @SuppressLint("NewApi")
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Missing keys read as 0 through Bundle.getInt. Month is zero-based, as DatePickerDialog
        // expects.
        year = args.getInt("year");
        month = args.getInt("month");
        day = args.getInt("day");
    }
}
