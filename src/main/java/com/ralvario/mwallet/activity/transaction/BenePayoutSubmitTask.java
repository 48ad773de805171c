/*
 * Looks up beneficiary details in the background. It reads the transaction ID and TPIN fields from
 * BenePayoutActivity, clears inProgress and calls WalletApi.fetchBeneficiaryDetails behind a
 * progress dialog. An exact "success" switches the activity to its details screen, and any other
 * result goes to a response dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class BenePayoutSubmitTask extends AsyncTask<Void, Integer, String> {

    ProgressBarDialog progressDialog;
    private final BenePayoutActivity activity;

    BenePayoutSubmitTask(BenePayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity, "Request in process, Please wait.");
        progressDialog.showDialog();
    }

    @Override
    protected String doInBackground(Void... params) {
        return submitPayout(params);
    }

    private String submitPayout(Void... params) {
        String txnId = activity.txnIdInput.getText().toString();
        // The TPIN field's text is what is passed as the mpin argument, untrimmed.
        String mpin = activity.tpinInput.getText().toString();
        activity.inProgress = false;
        return WalletApi.fetchBeneficiaryDetails(txnId, mpin);
    }

    @Override
    protected void onPostExecute(String s) {
        showPayoutResult(s);
    }

    private void showPayoutResult(String result) {
        progressDialog.dismissDialog();
        if (result.equals("success")) {
            activity.showDetailsScreen();
        } else {
            AppUtils.showActivityResponseDialog(activity, result);
        }
    }
}
