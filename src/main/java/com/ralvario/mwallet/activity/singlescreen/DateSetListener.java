package com.ralvario.mwallet.activity.singlescreen;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Stores the picked date and writes it twice: dd-MM-yyyy on screen and MM-dd-yyyy into
 * formattedDob.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final SinScreenExisitngNoWallet wallet; // outer instance for parent's field access

    DateSetListener(SinScreenExisitngNoWallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public void onDateSet(DatePicker view, int SYear, int SMonth, int SDay) {
        wallet.selectedYear = SYear;
        wallet.selectedMonth = SMonth;
        wallet.selectedDay = SDay;

        String dayStr;
        // Single-digit days and months are zero-padded, so both strings stay fixed width.
        if (wallet.selectedDay <= 9) {
            dayStr = "0" + wallet.selectedDay;
        } else {
            dayStr = String.valueOf(wallet.selectedDay);
        }

        String monthStr;
        // DatePicker months are zero-based, hence the +1. For 5 March 2001, month arrives as 2 and
        // gives "05-03-2001" shown and "03-05-2001" stored.
        if (wallet.selectedMonth + 1 <= 9) {
            monthStr = "0" + (wallet.selectedMonth + 1);
        } else {
            monthStr = String.valueOf(wallet.selectedMonth + 1);
        }
        wallet.dateView.setText(new StringBuilder()
                .append(dayStr).append("-")
                .append(monthStr).append("-")
                .append(wallet.selectedYear));
        wallet.formattedDob = new StringBuilder()
                .append(monthStr).append("-").append(dayStr)
                .append("-").append(wallet.selectedYear);
    }
}
