/*
 * Sends a detailed statement request for MiniStatementActivityCustomerWallet in the background
 * while a progress dialog is shown. The stored request string goes to
 * WalletApi.fetchDetailedStatement. Afterwards the dialog is dismissed and the MPIN field cleared,
 * then the statements reload on "success" or the returned string appears in a response dialog.
 */
package com.ralvario.mwallet.customerwallet;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class RequestTask extends AsyncTask {

    final MiniStatementActivityCustomerWallet activity;
    /**
     * Created in onPreExecute, so handleResult depends on onPreExecute having run first.
     */
    ProgressBarDialog progressDialog;
    String request;

    public RequestTask(MiniStatementActivityCustomerWallet ministatementactivitycustomerwallet, String s) {
        super();
        activity = ministatementactivitycustomerwallet;
        request = s;
    }

    protected String sendRequest(Void avoid[]) {
        return WalletApi.fetchDetailedStatement(request);
    }

    protected void handleResult(String s) {
        progressDialog.dismiss();
        activity.mpinEdit.setText("");
        if (s.equals("success"))
            activity.loadStatements();
        else
            AppUtils.showContextResponseDialog(activity, s);
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return sendRequest((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleResult((String) obj);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity, "Request in process, Please wait.");
        progressDialog.show();
    }
}
