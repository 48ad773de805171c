package com.ralvario.mwallet.customerwallet;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Date picker callback that stores the chosen date on the statement screen and shows it in
 * toDateText as dd-mm-yyyy.
 */
class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DetailStatementCustomerWallet wallet;

    ToDateSetListener(DetailStatementCustomerWallet aWallet) {
        wallet = aWallet;
    }
    @Override
    public void onDateSet(DatePicker view, int selectedYear,
                          int selectedMonth, int selectedDay) {
        // Both date listeners write the same year, month and day fields, so these hold whichever
        // date was picked last.
        wallet.year = selectedYear;
        wallet.month = selectedMonth;
        wallet.day = selectedDay;
        String day = wallet.day > 9 ? String.valueOf(wallet.day) : "0" + wallet.day;
        // The zero-based month gets 1 added, and day and month are padded to two digits, so day 7
        // with month index 11 gives "07-12-" followed by the year.
        String month = (wallet.month + 1) > 9 ? String.valueOf(wallet.month + 1) : "0" + (wallet.month + 1);
        wallet.toDateText.setText(day + "-" + month + "-" + wallet.year);
    }
}
