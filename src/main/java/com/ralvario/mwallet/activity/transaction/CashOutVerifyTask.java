package com.ralvario.mwallet.activity.transaction;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Looks up the customer's card by mobile number. On success it marks the details shown and
 * rebuilds the form with them.
 */
class CashOutVerifyTask extends AsyncTask {

    final CashOutActivity activity;
    ProgressBarDialog progressDialog;

    CashOutVerifyTask(CashOutActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the background thread and also stores the entered mobile in the static remitterMobile.
     */
    protected String verifyCustomer(Void... params) {
        CashOutActivity.remitterMobile = activity.remitterMobileField.getText().toString();
        String fetchCardByMobile = WalletApi.fetchCardDetailsWithMobile(CashOutActivity.remitterMobile);
        return fetchCardByMobile;
    }

    protected void handleVerifyResult(String verifyResponse) {
        progressDialog.dismiss();
        // Any result other than "success" is shown as a response dialog, and detailsShown is left
        // unchanged.
        if (verifyResponse.equals("success")) {
            activity.detailsShown = true;
            activity.buildView();
            return;
        }
        AppUtils.showActivityResponseDialog(activity, verifyResponse);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return verifyCustomer((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleVerifyResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity, "Request in process, Please wait");
        progressDialog.showDialog();
    }
}
