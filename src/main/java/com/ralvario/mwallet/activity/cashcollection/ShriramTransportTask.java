/*
 * Sends one Shriram Transport cash-collection request in the background. onPreExecute shows a
 * progress dialog on the screen's context. doInBackground passes the request type and twelve
 * stored strings to RequestBuilder.submitCashCollection. onPostExecute dismisses the dialog, then
 * either hands a success payload to the screen's showMessage or shows the generic response dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.os.AsyncTask;

import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class ShriramTransportTask extends AsyncTask<Void, Void, String> {
    ProgressBarDialog progressDialog;
    final CashCollectionClientShriramTransport activity;
    /**
     * These values are stored only to be forwarded to submitCashCollection, in the same order the
     * constructor receives them.
     */
    private int requestType;
    private String firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue,
            seventhValue, eighthValue, ninthValue, tenthValue, eleventhValue, twelfthValue;

    ShriramTransportTask(CashCollectionClientShriramTransport activity, int requestType,
                         String firstValue, String secondValue, String thirdValue,
                         String fourthValue, String fifthValue, String sixthValue,
                         String seventhValue, String eighthValue, String ninthValue,
                         String tenthValue, String eleventhValue, String twelfthValue) {
        this.activity = activity;
        this.requestType = requestType;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
        this.eighthValue = eighthValue;
        this.ninthValue = ninthValue;
        this.tenthValue = tenthValue;
        this.eleventhValue = eleventhValue;
        this.twelfthValue = twelfthValue;
    }

    /**
     * The varargs are ignored; everything sent comes from the fields set in the constructor.
     */
    protected String sendRequest(Void... voids) {
        RequestBuilder requestBuilder = RequestBuilder.getInstance();
        return requestBuilder.submitCashCollection(requestType, firstValue, secondValue,
                thirdValue, fourthValue, fifthValue, sixthValue, seventhValue, eighthValue,
                ninthValue, tenthValue, eleventhValue, twelfthValue);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        // On a "success" reply, the 7-character prefix is removed, so "successDone" becomes
        // "Done", and the MPIN field keeps its text. Any other reply empties the MPIN field and is
        // shown unchanged.
        if (result.startsWith("success")) {
            result = result.substring(7);
            activity.showMessage(result);
        } else {
            activity.mpinField.setText("");
            AppUtils.showActivityResponseDialog(activity, result);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return sendRequest(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is built on activity.context rather than on the activity itself, before
        // doInBackground runs.
        progressDialog = new ProgressBarDialog(activity.context,
                "Request in process, Please wait.");
        progressDialog.show();
    }
}
