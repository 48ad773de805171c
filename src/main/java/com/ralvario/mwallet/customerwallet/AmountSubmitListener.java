/*
 * Checks the amount typed on the fund transfer screen when submit is pressed. It first clears the
 * shared beneficiary registration on RemittanceClient and the wallet screen's refresh flag. It
 * then parses the amount and the wallet balance, and for an existing customer the limit from
 * WalletApi.customerDetailList at bankIndex. The checks run in order and stop at the first
 * failure, each failure showing an info dialog. The activity's validateAmount runs last. After it
 * returns, the calculate button loses its listener, which is put back only if validateAmount
 * returned a message.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;
import com.ralvario.mwallet.util.WalletApi;

class AmountSubmitListener implements android.view.View.OnClickListener
{
    final OpenWalletFundtransferAct activity;

    AmountSubmitListener(OpenWalletFundtransferAct openwalletfundtransferact)
    {
        activity = openwalletfundtransferact;
    }

    public void onClick(View view)
    {
        RemittanceClient.getInstance().beneRegistration = null;
        CustomerWalletActivity.refreshRequired = false;
        // The trimmed text is checked as well as the parsed number, so entries such as "0" and
        // "-." are caught by their spelling.
        String s = activity.amountInput.getText().toString().trim();
        activity.amount = AppUtils.parseDoubleSafe(s);
        double walletBalance = AppUtils.parseDoubleSafe(RemittanceClient.walletBalance);
        // Stays 0 for new customers, whose amount is never compared against it.
        double customerLimit = 0.0D;
        if(!activity.isNewCustomer)
        {
            // Remaining customer limit: field 12 minus field 13 of the customer record
            String details[] = AppUtils.splitByAnyChar((String)WalletApi.customerDetailList.elementAt(activity.bankIndex), "|");
            // Both fields must parse as numbers and the record must have at least 14 fields, or
            // Double.parseDouble or the array index throws before any dialog is shown.
            customerLimit = Double.parseDouble(details[12]) - Double.parseDouble(details[13]);
        }
        if(s.equals(""))
        {
            AppUtils.showInfoDialog(activity.context, "Info", "Amount should not be blank.", false);
        } else
        if(s.equals("0") || activity.amount == 0.0D)
        {
            AppUtils.showInfoDialog(activity.context, "Info", "Amount should be greater than zero.", false);
        } else
        if(activity.amount < 0.0D || s.equals("-0.0") || s.equals("-."))
        {
            AppUtils.showInfoDialog(activity.context, "Info", "Please enter valid amount.", false);
        } else
        if(s.indexOf('.') != -1)
        {
            AppUtils.showInfoDialog(activity.context, "Info", "Please enter valid amount.", false);
        } else
        {
            if(s.indexOf(".") >= 0)
            {
                int i = s.indexOf(".");
                int j = s.length();
                String fraction = s.substring(i, j);
                int k = fraction.length();
                // k counts the dot too, so a length above 3 means more than two digits after it;
                // "12.345" gives ".345", length 4, and is rejected.
                if(k > 3)
                {
                    AppUtils.showInfoDialog(activity.context, "Info", "Amount should not be greater than 2 decimal point", false);
                    return;
                }
            }
            // This must pass before the balance checks, so text with other characters never
            // reaches the limit comparisons.
            if(!Validator.isDigitsOrDot(s))
            {
                AppUtils.showInfoDialog(activity.context, "Info", "Invalid Amount", false);
                return;
            }
            // An amount above the available balance still passes if the wallet balance covers it,
            // and the customer limit is checked for every amount. With available 500 and wallet
            // 800, 600 passes and 900 fails.
            if(activity.amount > activity.totalAmount)
            {
                if(!(activity.amount <= walletBalance))
                {
                    AppUtils.showInfoDialog(activity.context, "Info", "Amount Cannot be Greater than Available Merchant Balance or Customer Wallet Balance", false);
                    return;
                }
            }
            // When the balance check passes, this check still runs for an existing customer, using
            // the remaining limit worked out above.
            if(!activity.isNewCustomer && activity.amount > customerLimit)
            {
                AppUtils.showInfoDialog(activity.context, "Info", "Amount Cannot be Greater than Available Customer Limit", false);
                return;
            }
            String limitMessage = activity.validateAmount();
            if(limitMessage.equals(""))
                limitMessage = "";
            activity.calculateButton.setOnClickListener(null);
            // An empty message from validateAmount means nothing blocks the transfer.
            if(!limitMessage.equals(""))
            {
                activity.calculateButton.setOnClickListener(activity.calculateClickListener);
                AppUtils.showInfoDialog(activity.context, "Info", limitMessage, false);
            } else
            {
                // Reached only when validateAmount returned an empty message.
                // setTransferMode(false) runs before fetchDetails.
                activity.setTransferMode(false);
                activity.fetchDetails();
            }
        }
    }
}
