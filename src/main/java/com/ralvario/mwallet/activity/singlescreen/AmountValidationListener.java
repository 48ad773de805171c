/*
 * Checks the typed transfer amount when the button is pressed. It first clears any pending
 * beneficiary registration and parses the text. It then runs a chain of checks, and the first one
 * that fails shows an info dialog and stops the chain. For an existing customer, the remaining
 * customer limit is read from the selected customer record. When every check passes, the
 * activity's product update runs, and then either the amount range message is shown or the balance
 * fetch starts.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Validates the entered amount (format, decimal places, limits) before
 * continuing with the transfer.
 */
class AmountValidationListener implements View.OnClickListener {
    final SinScreenFundTransfer activity;

    AmountValidationListener(SinScreenFundTransfer activity2) {
        this.activity = activity2;
    }

    public void onClick(View view) {
        // Cleared on every press, even when validation then fails, so a registration left from an
        // earlier step does not carry into this transfer.
        RemittanceClient.getInstance().beneRegistration = null;
        String rawAmount = this.activity.amountEdit.getText().toString().trim();
        // The parsed value is stored on the activity so the checks below and the activity's later
        // steps all use the same number.
        this.activity.amount = AppUtils.parseDoubleSafe(rawAmount);
        double customerLimit = 0.0d;
        if (!this.activity.isNewCustomer) {
            // Customer records are pipe-separated strings, picked by the activity's selected
            // index.
            String[] customerFields = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(this.activity.selectedIndex), "|");
            // The limit is field 12 minus field 13, so 5000 and 1200 give 3800. New customers keep
            // 0.0, and the customer-limit check below is skipped for them.
            customerLimit = Double.parseDouble(customerFields[12]) - Double.parseDouble(customerFields[13]);
        }
        if (rawAmount.equals("")) {
            AppUtils.showInfoDialog(this.activity, "Info", "Amount should not be blank.", false);
        } else if (rawAmount.equals("0") || this.activity.amount == 0.0d) {
            AppUtils.showInfoDialog(this.activity, "Info", "Amount should be greater than zero.", false);
        } else if (this.activity.amount < 0.0d || rawAmount.equals("-0.0") || rawAmount.equals("-.")) {
            AppUtils.showInfoDialog(this.activity, "Info", "Please enter valid amount.", false);
        } else if (rawAmount.indexOf(46) != -1) {
            AppUtils.showInfoDialog(this.activity, "Info", "Please enter valid amount.", false);
        } else if (rawAmount.indexOf(".") >= 0 && rawAmount.substring(rawAmount.indexOf("."), rawAmount.length()).length() > 3) {
            AppUtils.showInfoDialog(this.activity.context, "Info", "Amount should not be greater than 2 decimal point", false);
        } else if (!Validator.isDigitsOrDot(rawAmount)) {
            AppUtils.showInfoDialog(this.activity.context, "Info", "Invalid Amount", false);
        } else if (this.activity.amount > this.activity.merchantAvailable) {
            AppUtils.showInfoDialog(this.activity.context, "Info", "Amount Cannot be Greater than Available Merchant Balance", false);
        } else if (!this.activity.isNewCustomer && this.activity.amount > customerLimit) {
            AppUtils.showInfoDialog(this.activity.context, "Info", "Amount Cannot be Greater than Available Customer Limit", false);
        } else {
            String rangeMessage = this.activity.getAmountRangeError();
            if (rangeMessage.equals("")) {
                rangeMessage = "";
            }
            // Runs on both paths, before the range message decides what happens next.
            this.activity.updateRemitProduct(false);
            if (!rangeMessage.equals("")) {
                // The transfer listener is re-attached to the details button before the range
                // message is shown.
                this.activity.getDetailsButton.setOnClickListener(this.activity.fundTransferClickListener);
                AppUtils.showInfoDialog(this.activity, "Info", rangeMessage, false);
            } else {
                // The balance fetch starts only when the range check returns an empty string.
                this.activity.startBalanceFetch();
            }
        }
    }
}
