/*
 * Sends the transaction ID and MPIN from CancelTransactionActivity to WalletApi.verifyTxnMpin in
 * the background, behind a progress dialog. An exact "success" shows WalletApi.responseMessage
 * through showInfoDialogFlag. Any other result clears the MPIN field and shows a response dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class CancelTransactionTask extends AsyncTask<Void, Void, String> {

    ProgressBarDialog progressDialog;
    private final CancelTransactionActivity activity;

    CancelTransactionTask(CancelTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity, "Request in process, Please wait.");
        progressDialog.showDialog();
    }

    @Override
    protected String doInBackground(Void... params) {
        return cancelTransaction(params);
    }

    private String cancelTransaction(Void... params) {
        String txnId = activity.txnIdInput.getText().toString();
        // When confirmFlag is "N", this field holds the "1000" written by
        // CancelTransactionClickListener instead of a typed MPIN.
        String txnMpin = activity.mpinInput.getText().toString();
        return WalletApi.verifyTxnMpin(txnId, txnMpin);
    }

    @Override
    protected void onPostExecute(String s) {
        showCancelResult(s);
    }

    private void showCancelResult(String result) {
        progressDialog.dismissDialog();
        // On success the MPIN field is left as it is; only a failure clears it for re-entry.
        if (result.equals("success")) {
            AppUtils.showInfoDialogFlag(activity, "Info", WalletApi.responseMessage, false);
        } else {
            activity.mpinInput.setText("");
            AppUtils.showActivityResponseDialog(activity, result);
        }
    }
}
