/*
 * Fetches profile transaction limits in the background for the transactions screen, then opens the
 * commission payout screen or shows the response. onPreExecute creates and shows progressDialog,
 * doInBackground delegates to fetchCommissionPayout, and onPostExecute passes the string to
 * handleCommissionPayout, which dismisses the dialog before it branches.
 * TransactionItemClickListener starts this task for menuLabels[15].
 */
package com.ralvario.mwallet.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.activity.transaction.CommissionPayout;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class CommissionPayoutTask extends AsyncTask {

    CommissionPayoutTask(Transactions transactions1)
    {
        transactions = transactions1;
    }

    protected String fetchCommissionPayout(Void avoid[])
    {
        return WalletApi.fetchProfileTxnLimits();
    }

    protected void handleCommissionPayout(String s)
    {
        super.onPostExecute(s);
        progressDialog.dismiss();
        // The result must be non-null; any text other than "success" is treated as a message and
        // shown in a dialog.
        if(s.equals("success"))
        {
            Intent intent = new Intent(transactions, CommissionPayout.class);
            transactions.startActivity(intent);
        } else
        {
            AppUtils.showActivityResponseDialog(transactions, s);
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // TransactionItemClickListener calls execute(new Void[0]), so the runtime array is a
        // Void[] and this cast holds.
        return fetchCommissionPayout((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        handleCommissionPayout((String)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressBarDialog(transactions, "Request in process, Please wait.");
        progressDialog.show();
    }

    ProgressBarDialog progressDialog;
    final Transactions transactions;
}
