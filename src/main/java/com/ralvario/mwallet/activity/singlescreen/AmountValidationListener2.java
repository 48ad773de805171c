/*
 * Validates the amount typed on the single-screen transfer form when the calculate button is
 * clicked, and asks the activity to start the charge calculation only if every check passes. The
 * listener stores the parsed amount in activity.amount before any check runs. It compares that
 * amount with the merchant limit in activity.availableLimit and, for an existing customer, with a
 * customer limit read from the shared WalletApi.customerDetailList. Each failed check shows an
 * info dialog and stops. The checks run in a fixed order, so the first rule that fails decides the
 * message.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

class AmountValidationListener2 implements View.OnClickListener {
    final SinScreenFundTransferActivity activity;

    AmountValidationListener2(SinScreenFundTransferActivity fundTransferActivity) {
        this.activity = fundTransferActivity;
    }

    public void onClick(View v) {
        String strAmt = this.activity.amountEdit.getText().toString().trim();
        this.activity.amount = AppUtils.parseDoubleSafe(strAmt);
        double custAvailableLimit = 0.0d;
        // New customers keep a customer limit of 0.0, and the later customer-limit branch lets
        // them through without comparing against it.
        if (!this.activity.isNewCustomer) {
            String[] custDetails = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(this.activity.selectedBankIndex), "|");
            // The pipe-separated record for the selected bank gives the limit as field 12 minus
            // field 13, so "5000" and "1200" give 3800.0. This runs before the blank check, so the
            // record must be present even when the amount is empty.
            custAvailableLimit = Double.parseDouble(custDetails[12]) - Double.parseDouble(custDetails[13]);
        }
        if (strAmt.equals("")) {
            AppUtils.showInfoDialog(this.activity, "Info", "Amount should not be blank.", false);
        } else if (strAmt.equals("0") || this.activity.amount == 0.0d) {
            AppUtils.showInfoDialog(this.activity, "Info", "Amount should be greater than zero.", false);
        } else if (this.activity.amount < 0.0d || strAmt.equals("-0.0") || strAmt.equals("-.")) {
            AppUtils.showInfoDialog(this.activity, "Info", "Please enter valid amount.", false);
        } else {
            if (strAmt.indexOf(46) != -1) {
                AppUtils.showInfoDialog(this.activity, "Info", "Please enter valid amount.", false);
            } else {
                String validateAmount;
                // The substring starts at the dot, so a length above 3 means more than two
                // decimals: "12.345" gives ".345", which has length 4.
                if (strAmt.indexOf(".") >= 0 && strAmt.substring(strAmt.indexOf("."), strAmt.length()).length() > 3) {
                    AppUtils.showInfoDialog(this.activity.context, "Info", "Amount should not be greater than 2 decimal point", false);
                    return;
                } else if (!Validator.isDigitsOrDot(strAmt)) {
                    AppUtils.showInfoDialog(this.activity.context, "Info", "Invalid Amount", false);
                    return;
                } else if (this.activity.amount > this.activity.availableLimit) {
                    AppUtils.showInfoDialog(this.activity.context, "Info", "Amount Cannot be Greater than Available Merchant Balance", false);
                    return;
                } else if (this.activity.isNewCustomer || this.activity.amount <= custAvailableLimit) {
                    // An empty string from validateAmount means the amount passed. In both cases
                    // the transfer type is set first; then either the calculation starts, or the
                    // calculate listener is reattached and the returned message is shown.
                    validateAmount = this.activity.validateAmount();
                    if (validateAmount.equals("")) {
                        validateAmount = "";
                    }
                    this.activity.selectTransferType(false);
                    if (validateAmount.equals("")) {
                        this.activity.startCalculation();
                        return;
                    }
                    this.activity.calculateButton.setOnClickListener(this.activity.calculateListener);
                    AppUtils.showInfoDialog(this.activity, "Info", validateAmount, false);
                    return;
                } else {
                    AppUtils.showInfoDialog(this.activity.context, "Info", "Amount Cannot be Greater than Available Customer Limit", false);
                    return;
                }
            }
        }
    }
}
