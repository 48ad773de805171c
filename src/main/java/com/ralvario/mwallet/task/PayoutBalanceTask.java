/*
 * Fetches the cash payout balance and opens the merchant payout screen with it. requestBalance
 * runs on the background thread: it builds request XML from WalletApi.userId and userUrn, wraps it
 * with code "52", posts it, decodes the reply and turns ReplyCode into a status string, filling
 * the balance and message fields along the way. handleResult then runs on the UI thread and reads
 * balance, so these fields pass data from the background step to the UI step.
 */
package com.ralvario.mwallet.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.activity.transaction.MerchantPayoutActivity;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.HttpHelper;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

import java.util.Hashtable;

public class PayoutBalanceTask extends AsyncTask {

    Context context;
    ProgressBarDialog progress;
    private String message;
    private String balance;

    public PayoutBalanceTask(Context context) {
        this.context = context;
    }

    // Runs on a background thread - fetches cash payout balance
    protected String requestBalance(Void... params) {
        String result;
        try {
            String requestXml = "<Request><Method>0</Method><UserID>" + WalletApi.userId + "</UserID><URN>" + WalletApi.userUrn + "</URN></Request>";
            Hashtable collectedParams = new Hashtable();
            collectedParams.put("XmlData", WalletApi.buildEnvelope(requestXml, "52"));
            WalletApi.resetResponseState();
            result = HttpHelper.postForm(Constants.userName + "ProcessRequest", collectedParams);
            // A reply from postForm that starts with "Error:" is returned unchanged without
            // decoding, and handleResult passes it to the response dialog.
            if (result.startsWith("Error:")) {
                return result;
            }
            String extractedResponse = WalletApi.decodeEncryptedResponse(result);
            String replyCode = WalletApi.extractXmlTag("ReplyCode", extractedResponse);
            message = WalletApi.extractXmlTag("strResponse", extractedResponse);
            // ReplyCode is trimmed before comparing, so " 0 " counts as success. "0" means
            // success, "-3" means session timeout, a non-empty strResponse becomes "fail" plus
            // that text, and anything else becomes "invalidresponse".
            if (replyCode.trim().equals("0")) {
                balance = "0";
                // balance defaults to "0" and falls back to "0" if extracting the Balance tag
                // throws, so a success reply without a readable balance still opens the payout
                // screen with "0".
                try {
                    balance = WalletApi.extractXmlTag("Balance", extractedResponse);
                } catch (Exception ignored) {
                    balance = "0";
                }
                result = "success";
            } else if (replyCode.trim().equals("-3")) {
                message = "Session Timed Out";
                result = "sessiontimedout";
            } else if (message.trim().length() > 0) {
                result = "fail" + message;
            } else {
                result = "invalidresponse";
            }
        } catch (Exception e) {
            // Any exception while building, posting or parsing becomes "fail" plus the exception
            // text, so every path returns a non-null status.
            result = "fail" + e;
        }
        return result;
    }

    // Runs on main thread - navigates to merchant payout activity on success or shows error
    protected void handleResult(String result) {
        super.onPostExecute(result);
        progress.dismissDialog();
        // Only the "success" status set above starts the payout activity, with the balance passed
        // under the extra key "CashPayoutBal".
        if (result.startsWith("success")) {
            Intent intent = new Intent(context, MerchantPayoutActivity.class);
            intent.putExtra("CashPayoutBal", balance);
            context.startActivity(intent);
        } else {
            // Every other status, including "Error:" strings, "sessiontimedout" and
            // "invalidresponse", goes to the shared response dialog, which needs the context to be
            // an Activity.
            AppUtils.showActivityResponseDialog((Activity) context, result);
        }
    }

    // ********************* PayoutBalanceTask Overrides ********************************
    @Override
    protected Object doInBackground(Object... params) {
        return requestBalance();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressBarDialog(context, "Request in Process, Please wait...");
        progress.showDialog();
    }
}
