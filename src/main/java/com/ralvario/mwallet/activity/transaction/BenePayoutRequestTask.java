/*
 * Second step of the payout flow. BenePayoutSubmitListener creates the task with an already
 * validated MPIN, and a progress dialog covers the WalletApi.initiateRefund call. On the UI thread
 * the outcome then either opens the activity's OTP dialog or shows the response dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Sends the MPIN with WalletApi's stored refundable amount, customer URN detail and beneficiary
 * number; any result containing "success" opens the OTP dialog.
 */
class BenePayoutRequestTask extends AsyncTask<Void, Void, String> {

    ProgressBarDialog progressDialog;
    /**
     * The parent listener is kept only for its activity field, which gives the context for the
     * progress dialog, the OTP dialog and the response dialog.
     */
    private final BenePayoutSubmitListener parent;
    /**
     * This is the trimmed MPIN captured before the listener cleared its input field, so clearing
     * the field does not affect what is sent.
     */
    private final String mpin;

    BenePayoutRequestTask(BenePayoutSubmitListener parent, String mpin) {
        this.parent = parent;
        this.mpin = mpin;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(parent.activity, "Request in process, Please wait.");
        progressDialog.showDialog();
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestPayout(params);
    }

    private String requestPayout(Void... params) {
        return WalletApi.initiateRefund(mpin,
                WalletApi.refundableAmount,
                WalletApi.customerUrnDetail,
                WalletApi.beneficiaryMobileNo);
    }

    @Override
    protected void onPostExecute(String s) {
        handleRequestResponse(s);
    }

    private void handleRequestResponse(String result) {
        progressDialog.dismissDialog();
        // The check uses contains rather than equals, so a result with extra text around
        // "success", such as "success:OK", still opens the OTP dialog.
        if (result.contains("success")) {
            parent.activity.showOtpDialog();
        } else {
            AppUtils.showActivityResponseDialog(parent.activity, result);
        }
    }
}
