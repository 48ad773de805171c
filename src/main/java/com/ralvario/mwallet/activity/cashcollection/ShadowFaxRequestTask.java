/*
 * Runs one ShadowFax payment request off the main thread. onPreExecute shows a progress dialog.
 * doInBackground builds GPS and push-message strings from WalletApi's static fields and sends them
 * with the screen's fields through RequestBuilder.submitDetailedPayment. onPostExecute dismisses
 * the dialog, empties the MPIN field and picks a dialog by the reply's prefix. progressDialog is
 * set in onPreExecute and read in handleResult, so it relies on AsyncTask running those two in
 * that order.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.RequestBuilder;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class ShadowFaxRequestTask extends AsyncTask<Void, Void, String> {
    ProgressBarDialog progressDialog;
    final CashCollectionClientShadowFax activity;

    ShadowFaxRequestTask(CashCollectionClientShadowFax activity) {
        this.activity = activity;
    }

    /**
     * Runs on the background thread and reads the activity's fields there. The varargs are
     * ignored.
     */
    protected String sendRequest(Void... voids) {
        String gpsInfo = "";
        // Both non-blank coordinates give "lat,long", so 12.9 and 77.6 give "12.9,77.6". A single
        // one is sent alone, and none leaves the string empty. The untrimmed values are what gets
        // sent.
        if(WalletApi.gpsLatitude.trim().length() > 0 && WalletApi.gpsLongitude.trim().length() > 0) {
            gpsInfo = new StringBuilder().append(WalletApi.gpsLatitude).append(",").append(WalletApi.gpsLongitude).toString();
        } else if(WalletApi.gpsLatitude.trim().length() > 0 && WalletApi.gpsLongitude.trim().length() == 0) {
            gpsInfo = WalletApi.gpsLatitude;
        } else if(WalletApi.gpsLatitude.trim().length() == 0 && WalletApi.gpsLongitude.trim().length() > 0) {
            gpsInfo = WalletApi.gpsLongitude;
        }

        String pushMessage = "";
        // Builds a message only for four mixes of blank and non-blank start, middle and end. A
        // single non-blank part or all blank leaves the message empty.
        if(WalletApi.pushMessageStart.trim().length() > 0 && WalletApi.pushMessageMiddle.trim().length() > 0 &&
                WalletApi.pushMessageEnd.trim().length()> 0) {
            pushMessage = new StringBuilder().append(WalletApi.pushMessageStart).append(" ")
                    .append(WalletApi.pushMessageMiddle).append(" ").append(WalletApi.pushMessageEnd).toString();
        } else if(WalletApi.pushMessageStart.trim().length() > 0 && WalletApi.pushMessageMiddle.trim().length() > 0 &&
                WalletApi.pushMessageEnd.trim().length() == 0) {
            pushMessage = new StringBuilder().append(WalletApi.pushMessageStart).append(" ")
                    .append(WalletApi.pushMessageMiddle).append(" ").toString();
        } else if(WalletApi.pushMessageStart.trim().length() > 0 && WalletApi.pushMessageMiddle.trim().length() == 0 &&
                WalletApi.pushMessageEnd.trim().length() > 0) {
            // With a blank middle, start and end are joined by two spaces, so "A" and "C" give "A
            // C".
            pushMessage = new StringBuilder().append(WalletApi.pushMessageStart).append("  ")
                    .append(WalletApi.pushMessageEnd).toString();
        } else if(WalletApi.pushMessageStart.trim().length() == 0 && WalletApi.pushMessageMiddle.trim().length() > 0 &&
                WalletApi.pushMessageEnd.trim().length()> 0) {
            // With a blank start, the text begins with a space, so "B" and "C" give " B C".
            pushMessage = " " + WalletApi.pushMessageMiddle + " " + WalletApi.pushMessageEnd;
        }

        RequestBuilder requestBuilder = RequestBuilder.getInstance();
        // sfxId is passed twice, once in the fourth position and once in the tenth.
        return requestBuilder.submitDetailedPayment(activity.clientId,
                activity.amount, activity.glMobile, activity.sfxId,
                activity.mpin, activity.CName, activity.custCode,
                activity.custmbt, activity.CAmt, activity.sfxId,
                pushMessage, gpsInfo);
    }

    /**
     * Runs on the UI thread. A reply that starts with none of the known prefixes goes to the
     * generic response dialog as it is.
     */
    protected void handleResult(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        activity.etMPIN.setText("");
        if (result.startsWith("success")) {
            // payload after the prefix is "requestId|transactionId"
            String resMsg = result.substring(7);
            // The payload must contain "|". For "success12|34", the request ID is "12" and the
            // transaction ID is "34".
            int requestDelimiter = resMsg.indexOf("|");
            String reqId = resMsg.substring(0, requestDelimiter);
            String txnId = resMsg.substring(requestDelimiter + 1);

            result = new StringBuilder().append("Successful.")
                    .append("\nCurrent RequestID is ").append(reqId).append("\n TransactionID is ")
                    .append(txnId).append(".").toString();

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_one_btn_layout);
            // Back presses and outside taps do not close this dialog. Only its OK listener, which
            // returns to the login screen, dismisses it.
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Info");
            ((TextView) dialog.findViewById(R.id.lblMsg)).setText(result);
            ((Button) dialog.findViewById(R.id.btnOk))
                    .setOnClickListener(new ShadowFaxSuccessDialogListener(this, dialog));
            dialog.show();
        } else if(result.startsWith("reversal")) {
            // Drops the 8-character "reversal" prefix before showing the message.
            result = result.substring(8);
            AppUtils.showInfoDialogFlag(activity, "Info", result, false);
        } else if(result.startsWith("duplicate")) {
            // Drops the 9-character "duplicate" prefix before showing the message.
            result = result.substring(9);
            AppUtils.showInfoDialogFlag(activity, "Info", result, false);
        } else {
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
        // Created on the UI thread before the background work starts, so handleResult can dismiss
        // it.
        progressDialog = new ProgressBarDialog(activity,
                "Request in process, Please wait.");
        progressDialog.show();
    }
}
