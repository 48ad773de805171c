package com.ralvario.mwallet.customerwallet;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Date picker callback that stores the chosen year, month and day on the statement screen and
 * writes them into fromDateText as dd-mm-yyyy.
 */
class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DetailStatementCustomerWallet wallet;

    FromDateSetListener(DetailStatementCustomerWallet aWallet) {
        wallet = aWallet;
    }
    @Override
    public void onDateSet(DatePicker view, int selectedYear,
                          int selectedMonth, int selectedDay) {
        wallet.year = selectedYear;
        wallet.month = selectedMonth;
        wallet.day = selectedDay;
        String day = wallet.day > 9 ? String.valueOf(wallet.day) : "0" + wallet.day;
        // DatePicker months count from zero, so 1 is added. Day and month are zero-padded, so day
        // 7 with month index 2 shows "07-03-" followed by the year.
        String month = (wallet.month + 1) > 9 ? String.valueOf(wallet.month + 1) : "0" + (wallet.month + 1);
        wallet.fromDateText.setText(day + "-" + month + "-" + wallet.year);
    }
}
