package com.ralvario.mwallet.activity.remittance;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Validation order: blank, zero, negative, decimal, digits, merchant balance, customer limit, then
 * activity.validateAmountRange. The transfer is submitted only when all pass.
 */
class AmountSubmitClickListener implements View.OnClickListener {

    final FundTransferActivity1 activity;

    AmountSubmitClickListener(FundTransferActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String amountStr = activity.amountInput.getText().toString().trim();
        // Stored in the static field before any check, so it holds the value even when the amount
        // is rejected.
        FundTransferActivity1.enteredAmount = AppUtils.parseDoubleSafe(amountStr);
        // The record at spPartyIndex needs at least 14 '|' fields. Field 12 = 50000 and field 13
        // = 12000 give a customer limit of 38000. This is parsed before the blank check.
        String value[] = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(activity.spPartyIndex), "|");
        // Remaining customer limit
        double customerLimit = Double.parseDouble(value[12]) - Double.parseDouble(value[13]);
        if (amountStr.equals("")) {
            AppUtils.showInfoDialog(activity, "Info", "Amount should not be blank.", false);
        } else if (amountStr.equals("0") || FundTransferActivity1.enteredAmount == 0) {
            AppUtils.showInfoDialog(activity, "Info", "Amount should be greater than zero.", false);
        } else if (FundTransferActivity1.enteredAmount < 0 || amountStr.equals("-0.0") || amountStr.equals("-.")) {

            AppUtils.showInfoDialog(activity, "Info", "Please enter valid amount.", false);
        } else if (amountStr.indexOf('.') != -1) {
            // Any amount containing a dot is rejected here, so only whole amounts get further.
            AppUtils.showInfoDialog(activity, "Info", "Please enter valid amount.", false);
        } else {
            if (amountStr.indexOf(".") >= 0) {
                String decimal = amountStr.substring(amountStr.indexOf("."), amountStr.length());
                if (decimal.length() > 3) {
                    AppUtils.showInfoDialog(activity.context, "Info", "Amount should not be greater than 2 decimal point", false);
                    return;
                }
            }
            if (!Validator.isDigitsOrDot(amountStr)) {
                AppUtils.showInfoDialog(activity.context, "Info", "Invalid Amount", false);
            } else if (FundTransferActivity1.enteredAmount > activity.availableLimit) {
                AppUtils.showInfoDialog(activity.context, "Info", "Amount Cannot be Greater than Available Merchant Balance", false);
            } else if (FundTransferActivity1.enteredAmount > customerLimit) {
                AppUtils.showInfoDialog(activity.context, "Info", "Amount Cannot be Greater than Available Customer Limit", false);
            } else {
                // validateAmountRange must not return null. An empty string means the amount is valid.
                String res = activity.validateAmountRange();
                if (res.equals(""))
                    res = "";

                // The transfer mode is taken from the spinner before branching, so this applies
                // whether the amount is submitted or rejected.
                activity.updateTransferMode(false);


                // An empty result means the amount passed validation.
                if (!res.equals("")) {
                    // On failure the calculate listener is reattached so the user can calculate
                    // again.
                    activity.detailsButton.setOnClickListener(activity.detailsClickListener);
                } else {
                    activity.submitTransfer();
                }
                if (!res.equals("")) {
                    AppUtils.showInfoDialog(activity, "Info", res, false);
                }

            }
        }
    }

}
