/*
 * Background task that fetches a transaction statement for the date range chosen on
 * DetailStatementCustomerWallet. onPreExecute shows a progress dialog. doInBackground rewrites the
 * wallet's fromDate and toDate and calls TransactionService.getStatement with them and the
 * customer's mobile number. onPostExecute dismisses the dialog, then opens
 * DetailStatementActivityWallet on "success" or shows the response text.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.TransactionService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class DetailsFetchTask extends AsyncTask {
    final DetailStatementCustomerWallet wallet;
    ProgressBarDialog progressDialog;

    public DetailsFetchTask(DetailStatementCustomerWallet aWallet) {
        wallet = aWallet;
    }

    protected String fetchDetails(Void... params) {
        // swap the first two date parts before sending
        String dateArr[] = wallet.fromDate.split("-");
        // The swapped strings are stored back on the wallet, so after the task runs its fields
        // hold the new order. Text with fewer than two '-' separators throws
        // ArrayIndexOutOfBoundsException.
        wallet.fromDate = dateArr[1] + "-" + dateArr[0] + "-" + dateArr[2];

        dateArr = wallet.toDate.split("-");
        wallet.toDate = dateArr[1] + "-" + dateArr[0] + "-" + dateArr[2];

        return TransactionService.getInstance().getStatement(wallet.fromDate, wallet.toDate, wallet.custMobileNo);
    }

    protected void onDetailsFetched(String response) {
        progressDialog.dismiss();

        // Only an exact "success" opens the next screen. Any other text is passed to the response
        // dialog.
        if (response.equals("success")) {
            Intent intent = new Intent(wallet.context, DetailStatementActivityWallet.class);
            wallet.startActivity(intent);
        } else {
            AppUtils.showActivityResponseDialog(wallet, response);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw AsyncTask hands over an Object[]. The cast holds because callers execute the
        // task with a Void[].
        return fetchDetails((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object params) {
        onDetailsFetched((String) params);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(wallet.context, "Fetching transaction details, Please wait...");
        progressDialog.show();
    }
}
