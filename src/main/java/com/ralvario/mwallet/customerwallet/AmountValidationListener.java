/*
 * Checks the amount typed on the beneficiary details screen when the calculate button is tapped,
 * then either shows one info dialog or goes on to charge calculation. It parses the amount field
 * into details.amount and runs text checks on it in order: blank, zero, negative, a decimal point,
 * then characters that Validator.isDigitsOrDot does not accept. It then compares the amount with
 * the merchant's availableBalance, the wallet balance in RemittanceClient.walletBalance and, for
 * an existing customer, the remaining customer limit. The calculate button's listener is removed
 * before the last step and set back only when validateAmount returns a message, so further taps do
 * nothing while computeCharges runs.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

class AmountValidationListener implements View.OnClickListener {
    final DynamicBeneDetails details;

    AmountValidationListener(DynamicBeneDetails aDetails) {
        details = aDetails;
    }

    @Override
    public void onClick(View view) {
        // Reset on every tap, before any check runs, whatever the outcome of the checks.
        CustomerWalletActivity.confirmPending = false;
        String amtStr = details.amountField.getText().toString().trim();

        // The text is parsed before the text checks run, so the zero and negative checks below can
        // use the number as well as the raw string.
        details.amount = AppUtils.parseDoubleSafe(amtStr);
        double remitLimit = 0;
        double availableWalletBalance = AppUtils.parseDoubleSafe(RemittanceClient.walletBalance);

        // With isNewCustomer set, remitLimit stays 0 and the customer limit check below is skipped.
        if (!details.isNewCustomer) {
            // The customer record at selectedBankIndex is a '|'-separated string. Field 12 is read
            // as the remittance limit and field 13 as the amount already sent, and remitLimit is
            // their difference. For example, 25000 and 18000 leave 7000, so an amount of 7500 is
            // refused below.
            String selectedCustomer = (String) WalletApi.customerDetailList.elementAt(details.selectedBankIndex);
            selectedCustomer = AppUtils.splitByAnyChar(selectedCustomer, "|")[12];
            String custRemittanceLimit = selectedCustomer;
            selectedCustomer = (String) WalletApi.customerDetailList.elementAt(details.selectedBankIndex);
            selectedCustomer = AppUtils.splitByAnyChar(selectedCustomer, "|")[13];
            String senderRemitTotal = selectedCustomer;
            // Unlike parseDoubleSafe, Double.parseDouble throws NumberFormatException when either
            // field is not a number, which ends onClick before any dialog is shown.
            remitLimit = Double.parseDouble(custRemittanceLimit)
                    - Double.parseDouble(senderRemitTotal);
        }

        // Only the first check that fails shows its dialog. After a failure nothing else happens
        // and the button keeps its listener.
        if (amtStr.equals("")) {
            AppUtils.showInfoDialog(details.context, "Info", "Amount should not be blank.", false);
        } else if (amtStr.equals("0") || details.amount == 0) {
            AppUtils.showInfoDialog(details.context, "Info", "Amount should be greater than zero.", false);
        }else if(details.amount<0 || amtStr.equals("-0.0") || amtStr.equals("-.")){
            AppUtils.showInfoDialog(details.context, "Info", "Please enter valid amount.", false);
        }
        else if(amtStr.indexOf('.')!=-1){
            AppUtils.showInfoDialog(details.context, "Info", "Please enter valid amount.", false);
        }
        else if(amtStr.indexOf(".")>=0 && (amtStr.substring(amtStr.indexOf("."), amtStr.length()).length())>3){
            AppUtils.showInfoDialog(details.context, "Info", "Amount should not be greater than 2 decimal point", false);

        } else if(!Validator.isDigitsOrDot(amtStr)){
            AppUtils.showInfoDialog(details.context, "Info", "Invalid Amount", false);

        }else {
            // Above availableBalance the wallet balance must cover the amount. The customer limit
            // applies to every amount.
            if (details.amount > details.availableBalance) {
                // For example, with availableBalance 1000, an amount of 1500 goes on only if the
                // wallet balance is at least 1500.
                if(!(details.amount<=availableWalletBalance)){
                    AppUtils
                            .showInfoDialog(
                                    details.context,
                                    "Info",
                                    "Amount Cannot be Greater than Available Merchant Balance or Customer Wallet Balance",
                                    false);
                    return;
                }
            }
            if (!details.isNewCustomer && details.amount > remitLimit) {
                AppUtils.showInfoDialog(details.context, "Info",
                        "Amount Cannot be Greater than Available Customer Limit", false);
                return;
            }
            // An empty result means there is nothing to show and charges can be computed. The
            // result decides the branch below.
            String confirmMsg = details.validateAmount();
            if (confirmMsg.equals(""))
                confirmMsg = "";
            details.calculateButton.setOnClickListener(null);

            // A non-empty message re-arms the calculate button and shows the message. An empty one
            // goes on to the charges at once.
            if (!confirmMsg.equals("")) {
                details.calculateButton.setOnClickListener(details.calculateClickListener);
                AppUtils.showInfoDialog(details.context, "Info", confirmMsg, false);
            } else {
                details.selectMode(false);
                details.computeCharges();
            }
        }
    }
}
