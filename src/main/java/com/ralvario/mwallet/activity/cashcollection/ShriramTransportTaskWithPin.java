/*
 * Sends one Shriram Transport batch request in the background. onPreExecute shows a progress
 * dialog. doInBackground forwards the request type and thirteen stored strings to
 * RequestBuilder.submitCashCollectionBatch. onPostExecute dismisses the dialog and either passes
 * the success payload to showMessage or empties the MPIN field and shows the generic response
 * dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.os.AsyncTask;

import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class ShriramTransportTaskWithPin extends AsyncTask<Void, Void, String> {
    ProgressBarDialog progressDialog;
    final CashCollectionClientShriramTransport activity;
    /**
     * These values are kept only to be forwarded, in constructor order, to
     * submitCashCollectionBatch.
     */
    private int requestType;
    private String firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue,
            seventhValue, eighthValue, ninthValue, tenthValue, eleventhValue, twelfthValue,
            thirteenthValue;

    ShriramTransportTaskWithPin(CashCollectionClientShriramTransport activity, int requestType,
                                String firstValue, String secondValue, String thirdValue,
                                String fourthValue, String fifthValue, String sixthValue,
                                String seventhValue, String eighthValue, String ninthValue,
                                String tenthValue, String eleventhValue, String twelfthValue,
                                String thirteenthValue) {
        this.activity = activity;
        this.requestType = requestType;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
        // The fields are assigned out of order, but each takes its same-named parameter, so the
        // order sent in sendRequest still matches the constructor.
        this.thirteenthValue = thirteenthValue;
        this.eighthValue = eighthValue;
        this.tenthValue = tenthValue;
        this.eleventhValue = eleventhValue;
        this.twelfthValue = twelfthValue;
        this.ninthValue = ninthValue;
    }

    protected String sendRequest(Void... voids) {
        RequestBuilder requestBuilder = RequestBuilder.getInstance();
        // The varargs are ignored; the thirteenth value goes last, after the twelve that
        // ShriramTransportTask also sends.
        return requestBuilder.submitCashCollectionBatch(requestType, firstValue, secondValue,
                thirdValue, fourthValue, fifthValue, sixthValue, seventhValue, eighthValue,
                ninthValue, tenthValue, eleventhValue, twelfthValue, thirteenthValue);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        // On "success", the first 7 characters are dropped, so "successOK" shows "OK", and the
        // MPIN field is kept. Otherwise the MPIN field is emptied and the raw reply is shown.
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
        // Built on activity.context on the UI thread before the request starts, so handleResult
        // can dismiss it.
        progressDialog = new ProgressBarDialog(activity.context,
                "Request in process, Please wait.");
        progressDialog.show();
    }
}
