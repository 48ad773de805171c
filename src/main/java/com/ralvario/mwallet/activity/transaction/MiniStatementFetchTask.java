/*
 * Fetches the detailed statement for an MPIN off the UI thread. onPreExecute shows a progress
 * dialog, then doInBackground calls WalletApi.fetchDetailedStatement. onPostExecute dismisses the
 * dialog, clears the MPIN field and shows either the mini statement or the server's response.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Asynchronous task used to fetch the mini statement.
 */
class MiniStatementFetchTask extends AsyncTask<Void, Void, String> {

    final MiniStatementActivity activity;

    String mpin;

    ProgressBarDialog progressDialog;

    public MiniStatementFetchTask(MiniStatementActivity activity, String mpin) {
        this.activity = activity;
        this.mpin = mpin;
    }

    protected String fetchDetails(Void... params) {
        return WalletApi.fetchDetailedStatement(mpin);
    }

    protected void handleResult(String result) {
        // progressDialog is only assigned in onPreExecute, which AsyncTask runs before this
        // callback, so it is set here.
        progressDialog.dismiss();
        activity.mpinInput.setText("");
        // The literal "success" marks a good fetch; any other string becomes the text of the
        // response dialog.
        if (result.equals("success"))
            activity.showMiniStatement();
        else
            AppUtils.showActivityResponseDialog(activity, result);
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchDetails(params);
    }

    @Override
    protected void onPostExecute(final String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity, "Fetching transaction details, Please wait...");
        progressDialog.show();
    }
}
