/*
 * Submits a DTH recharge in the background under a progress dialog. It reads the amount, mPIN and
 * subscriber id from the activity, builds the account number from the selected operator entry and
 * sends it through RechargeRequest.processRecharge. A result starting with "Succ" is shown as info
 * without that prefix, and anything else goes to the activity's response dialog.
 */
package com.ralvario.mwallet.activity.seva;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.RechargeRequest;
import com.ralvario.mwallet.util.WalletApi;

class DthPaymentTask extends AsyncTask<Void, Void, String> {
    ProgressBarDialog progressDialog;
    final DTHRechargeActivity activity;
    DthPaymentTask(DTHRechargeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = new ProgressBarDialog(activity.context, "Request in process, Please wait.");
        progressDialog.showDialog();
    }

    @Override
    protected String doInBackground(final Void... params)
    {
        String amount = activity.amountField.getText().toString();
        String mPin = activity.mPinField.getText().toString();
        String subscriberId = activity.subscriberIdField.getText().toString();
        String oper = WalletApi.dthOperators.elementAt(activity.operatorIndex).toString();
        int pos = oper.indexOf("$");
        int pos1 = oper.indexOf("#");
        // The entry must hold "$" before "#". For "N$12#OP", STDCode is "12" and oper1 is "OP",
        // and subscriber id 345 then makes the account "12345".
        String STDCode = oper.substring(pos + 1, pos1);
        String oper1 = oper.substring(pos1+1);
        STDCode = STDCode + subscriberId;
        String request = RechargeRequest.processRecharge(oper1,"0",STDCode,"",amount,mPin);
        return request;
    }

    @Override
    protected void onPostExecute(String result)
    {
        progressDialog.dismissDialog();

        if(result.startsWith("Succ")){
            // substring(4) strips the four-letter "Succ" prefix before the message is shown.
            AppUtils.showInfoDialogFlag(activity.context, "Info",
                    result.substring(4), false);
        } else {
            AppUtils.showActivityResponseDialog(activity, result);
        }

    }

}
