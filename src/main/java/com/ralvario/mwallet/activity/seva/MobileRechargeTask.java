/*
 * Sends a mobile recharge in the background under a progress dialog. It uses the amount, mPIN and
 * mobile number from the activity and the operator entry at the selected index of
 * WalletApi.mobileOperators. A result starting with "Succ" shows the rest as info; any other
 * result goes to the response dialog.
 */
package com.ralvario.mwallet.activity.seva;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.RechargeRequest;
import com.ralvario.mwallet.util.WalletApi;

class MobileRechargeTask extends AsyncTask<Void, Void, String> {
    ProgressBarDialog progressDialog;
    final MobileRechargeActivity activity;
    MobileRechargeTask(MobileRechargeActivity activity) {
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
        String mobileNo = activity.mobileField.getText().toString();
        String oper = WalletApi.mobileOperators.elementAt(activity.operatorIndex).toString();
        int pos1 = oper.indexOf("#");
        // oper1 is everything after "#" in the operator entry.
        String oper1 = oper.substring(pos1 + 1);
        int index = activity.operatorIndex;
        // prefix the operator's STD code to the mobile number
        if(WalletApi.mobileOperators.size()>0){
            String sel_oper = WalletApi.mobileOperators.elementAt(index).toString();
            int pos = sel_oper.indexOf("$");
            int pos2 = sel_oper.indexOf("#");
            // The code between "$" and "#" is trimmed and prefixed to the number. Entry "N$ 12
            // #OP" with mobile 345 gives "12345", and oper1 is "OP".
            String STDCode = sel_oper.substring(pos+1, pos2);
            STDCode = STDCode.trim();
            mobileNo = STDCode + mobileNo;
        }
        // RechargeRequest.recharge is used here, not processRecharge as in the DTH task.
        String request = RechargeRequest.recharge(oper1, "0", mobileNo, "", amount, mPin);
        return request;
    }

    @Override
    protected void onPostExecute(String result)
    {
        progressDialog.dismissDialog();
        if(result.startsWith("Succ")){
            AppUtils.showInfoDialogFlag(activity.context, "Info",
                    result.substring(4), false);
        } else {
            AppUtils.showActivityResponseDialog(activity, result);
        }

    }

}
