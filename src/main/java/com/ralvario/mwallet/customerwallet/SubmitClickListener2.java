package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

/**
 * Submit handler for the statement date form. validateDates returns text that starts with "false"
 * when the dates are refused, and the five-letter prefix is cut off before the rest is shown, so
 * "falseBad range" shows "Bad range". Any other result starts a DetailsFetchTask.
 */
class SubmitClickListener2 implements View.OnClickListener {
    final DetailStatementCustomerWallet wallet;

    SubmitClickListener2(DetailStatementCustomerWallet aWallet) {
        wallet = aWallet;
    }
    @Override
    public void onClick(View arg0) {
        String validateStr = wallet.validateDates();
        if (validateStr.startsWith("false")) {
            validateStr = validateStr.substring(5);
            AppUtils.showInfoDialog(wallet.context, "Info", validateStr, false);
        } else {
            new DetailsFetchTask(wallet).execute(new Void[0]);
        }
    }
}
