/*
 * Receives the date picker's result for the existing-customer screen and copies the raw year,
 * zero-based month and day into the wallet's fields. It then builds two-digit day and month
 * strings from them. For example, day 5 and month index 2 give "05" and "03", so the screen shows
 * "05-03-" plus the year and birthDate holds "03-05-" plus the year.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Stores the picked date and writes it twice: dd-MM-yyyy on screen and MM-dd-yyyy into
 * birthDate.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final SinScreenExisitngNoWallet wallet; // outer instance for parent's field access

    DateSetListener(SinScreenExisitngNoWallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public void onDateSet(DatePicker view, int SYear, int SMonth, int SDay) {
        wallet.year = SYear;
        wallet.month = SMonth;
        wallet.day = SDay;

        String dayStr;
        // Single-digit days get a leading zero, so 5 becomes "05" while 12 stays "12".
        if (wallet.day <= 9) {
            dayStr = "0" + wallet.day;
        } else {
            dayStr = String.valueOf(wallet.day);
        }

        String monthStr;
        // The picker's month is zero-based, so one is added before padding; index 11 becomes "12".
        if (wallet.month + 1 <= 9) {
            monthStr = "0" + (wallet.month + 1);
        } else {
            monthStr = String.valueOf(wallet.month + 1);
        }
        wallet.dobField.setText(new StringBuilder()
                .append(dayStr).append("-")
                .append(monthStr).append("-")
                .append(wallet.year));
        wallet.birthDate = new StringBuilder()
                .append(monthStr).append("-").append(dayStr)
                .append("-").append(wallet.year);
    }
}
