/*
 * Runs the balance fetch off the UI thread. A progress dialog shows first, and the MPIN text is
 * passed to WalletApi.fetchBalance in the background. Back on the UI thread, the dialog closes and
 * the MPIN is cleared. A result of exactly "success" opens BalanceEnquiryDetailsActivity, and
 * anything else goes to a response dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class BalanceEnquiryTask extends AsyncTask<Void, Void, String> {

    ProgressBarDialog progressDialog;
    private final BalanceEnquiryActivity activity;

    BalanceEnquiryTask(BalanceEnquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity, "Fetching Balance, Please wait...");
        progressDialog.showDialog();
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchBalance(params);
    }

    private String fetchBalance(Void... params) {
        // The MPIN is read here and only cleared later in showBalanceResult, so the field still
        // holds it when the request is built.
        String mpinVal = activity.mpinEdit.getText().toString();
        return WalletApi.fetchBalance(mpinVal);
    }

    @Override
    protected void onPostExecute(String s) {
        showBalanceResult(s);
    }

    private void showBalanceResult(String result) {
        progressDialog.dismissDialog();
        activity.mpinEdit.setText("");

        // The comparison is exact, so "Success" or "success " counts as an error and goes to the
        // response dialog.
        if (result.equals("success")) {
            Intent details = new Intent(activity, BalanceEnquiryDetailsActivity.class);
            activity.startActivity(details);
        } else {
            AppUtils.showActivityResponseDialog(activity, result);
        }
    }
}
