/*
 * Fetches the account statement for the start and end dates given at construction. A progress
 * dialog is shown first, and WalletApi.fetchStatementByDate runs in the background. On "success"
 * DetailStatementActivity is started; otherwise the returned text is shown in a response dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Asynchronous task used to fetch account statement details by date.
 */
class StatementFetchTask extends AsyncTask<Void, Void, String> {
    /**
     * Created in onPreExecute and dismissed in showResult, so showResult depends on onPreExecute
     * having run.
     */
    ProgressBarDialog progressDialog;
    final DetailStatementSearchFromToDate owner;
    String startDate, endDate;

    StatementFetchTask(DetailStatementSearchFromToDate owner, String startDate, String endDate) {
        this.owner = owner;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    protected String fetchStatement(Void... params) {
        return WalletApi.fetchStatementByDate(startDate, endDate);
    }

    protected void showResult(String result) {
        progressDialog.dismiss();
        if (result.equals("success")) {
            // The intent carries no extras; neither the dates nor the result are passed through
            // it.
            Intent intent = new Intent(owner.context, DetailStatementActivity.class);
            owner.startActivity(intent);
        } else
            AppUtils.showActivityResponseDialog(owner, result);
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchStatement(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(owner.context, "Fetching transaction details, Please wait...");
        progressDialog.show();
    }
}
