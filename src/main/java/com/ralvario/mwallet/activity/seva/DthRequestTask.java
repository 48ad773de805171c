/*
 * Fetches the DTH operator list under a progress dialog. Only the exact reply "success" makes the
 * activity load its operators; any other text is shown in an error dialog.
 */
package com.ralvario.mwallet.activity.seva;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class DthRequestTask extends AsyncTask<Void, Void, String> {
    ProgressBarDialog progressDialog;
    final DTHRechargeActivity activity;
    DthRequestTask(DTHRechargeActivity activity) {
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
            // The returned string serves both as the status and, on failure, as the error message
            // shown to the user.
            String txnStmtResult = WalletApi.fetchDthOperators();
            return txnStmtResult;
    }

    @Override
    protected void onPostExecute(String result)
    {
        progressDialog.dismissDialog();
        if (result.equals("success")) {
            activity.loadOperators();
        } else {
            AppUtils.showActivityErrorDialogV2(activity, result);
        }
    }
}
