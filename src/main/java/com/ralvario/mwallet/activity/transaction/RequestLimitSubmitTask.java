/*
 * Sends a bank deposit request built from RequestLimit's form. onPreExecute shows a progress
 * dialog, and doInBackground gathers the fields, account and bank id and calls
 * WalletApi.submitDepositRequest. onPostExecute dismisses the dialog and shows
 * WalletApi.responseMessage on "success", or the returned text otherwise.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.AsyncTask;

import com.ralvario.mwallet.activity.Transactions;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Asynchronous task used to submit bank deposit request.
 */
class RequestLimitSubmitTask extends AsyncTask<Void, Void, String> {

    final RequestLimit activity;

    private ProgressBarDialog progressDialog;

    RequestLimitSubmitTask(RequestLimit activity) {
        this.activity = activity;
    }

    protected String submitRequest(Void... params) {
        String branchName = activity.branchField.getText().toString();
        String referenceNumber = activity.transactionIdField.getText().toString();
        int amount = AppUtils.parseIntSafe(activity.amountField.getText().toString());
        String date = activity.dateField.getText().toString().trim();
        try {
            // A ParseException is only caught and printed; the date text is still sent unchanged
            // below.
            SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            parser.parse(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // selectedIndex comes from bankSpinner's position, and the bank id is the text before the
        // first '|'. For example, "12|Bank" gives "12"; an entry without '|' makes substring
        // throw.
        String selectedItem = Transactions.txnHistory.elementAt(activity.selectedIndex).toString();
        String bankId = selectedItem.substring(0, selectedItem.indexOf('|'));
        String accountNumber = activity.accountSpinner.getSelectedItem().toString();
        AppUtils.formatDashDate(date);
        return WalletApi.submitDepositRequest(branchName, bankId, accountNumber, referenceNumber, String.valueOf(amount), date, activity.remarksField.getText().toString());
    }

    protected void handleResponse(String result) {
        super.onPostExecute(result);
        // progressDialog is assigned in onPreExecute, which runs before this, so it is set here.
        progressDialog.dismissDialog();
        if (result.equals("success")) {
            AppUtils.showInfoDialogFlag(activity, "Info", WalletApi.responseMessage, false);
        } else
            AppUtils.showActivityResponseDialog(activity, result);
    }

    @Override
    protected String doInBackground(Void... params) {
        return submitRequest(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResponse(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressBarDialog(activity, "Request in Process, Please wait...");
        progressDialog.showDialog();
    }
}
