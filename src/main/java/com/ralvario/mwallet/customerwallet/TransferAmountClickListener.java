/*
 * Validates the entered transfer amount against format rules, the wallet balance and, for existing
 * customers, the remaining customer limit. If all checks pass, it starts the IMPS product
 * selection and the balance fetch. Each failure is shown as an info dialog and ends the click. The
 * calculate button's listener is removed before the final activity validation and put back only
 * when that validation fails.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

class TransferAmountClickListener implements View.OnClickListener {
    final CustWalletFundTransferActivity activity;

    TransferAmountClickListener(CustWalletFundTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The amount is trimmed, and parseDoubleSafe gives the number used in the comparisons
        // below.
        String sAmt = activity.amountInput.getText().toString().trim();
        String sMessage = "";
        activity.enteredAmount = AppUtils.parseDoubleSafe(sAmt);
        double remitBal = AppUtils.parseDoubleSafe(RemittanceClient.walletBalance);
        // Stays 0 for new customers, for whom the limit check is skipped.
        double remitLimit = 0.0d;
        if (!activity.isNewCustomer) {
            // Remaining customer limit is the difference of the 13th and 14th fields
            String[] args = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList.elementAt(activity.selectedBankIndex), "|");
            // Fields of 5000 and 1200 leave a remaining limit of 3800, so an amount of 4000 is
            // refused below.
            remitLimit = Double.parseDouble(args[12]) - Double.parseDouble(args[13]);
        }
        // Checks run in order and only the first failure is shown; blank input gets its own
        // message before the zero check.
        if (sAmt.equals("")) {
            AppUtils.showInfoDialog(activity, "Info", "Amount should not be blank.", false);
        } else if (sAmt.equals("0") || activity.enteredAmount == 0.0d) {
            AppUtils.showInfoDialog(activity, "Info", "Amount should be greater than zero.", false);
        } else if (activity.enteredAmount < 0.0d || sAmt.equals("-0.0") || sAmt.equals("-.")) {
            AppUtils.showInfoDialog(activity, "Info", "Please enter valid amount.", false);
        } else if (sAmt.indexOf('.') != -1) {
            AppUtils.showInfoDialog(activity, "Info", "Please enter valid amount.", false);
        } else if (sAmt.indexOf(".") >= 0 && sAmt.substring(sAmt.indexOf("."), sAmt.length()).length() > 3) {
            AppUtils.showInfoDialog(activity, "Info", "Amount should not be greater than 2 decimal point", false);
        } else if (!Validator.isDigitsOrDot(sAmt)) {
            AppUtils.showInfoDialog(activity, "Info", "Invalid Amount", false);
        } else {
            // Above availableBalance the amount must fit in the wallet balance. The limit check
            // runs for every amount.
            if (activity.enteredAmount > activity.totalAmount) {
                if (!(activity.enteredAmount <= remitBal)) {
                    AppUtils.showInfoDialog(activity.context, "Info", "Amount Cannot be Greater than Available Merchant Balance or Customer Wallet Balance", false);
                    return;
                }
            }
            if (!activity.isNewCustomer && activity.enteredAmount > remitLimit) {
                AppUtils.showInfoDialog(activity, "Info", "Amount Cannot be Greater than Available Customer Limit", false);
                return;
            }
            sMessage = activity.validateAmount();
            if (sMessage.equals("")) {
                sMessage = "";
            }
            // With the listener detached, further taps do nothing. It is reattached only when
            // validateAmount returns a message.
            activity.calculateButton.setOnClickListener(null);
            if (!sMessage.equals("")) {
                activity.calculateButton.setOnClickListener(activity.onDetailsClickListener);
                AppUtils.showInfoDialog(activity, "Info", sMessage, false);
            } else {
                // On this path the listener stays detached while product selection and the balance
                // fetch run.
                activity.selectImpsProduct(false);
                activity.fetchBalance();
            }
        }
    }
}
