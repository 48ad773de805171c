/*
 * Checks the remitter session on a background thread before the MPIN change screen is opened.
 * onPreExecute shows a progress dialog, doInBackground calls fetchSessionStatus, and onPostExecute
 * passes the String result to handleResult on the UI thread. Only "success" starts ChangeMPin,
 * after setting Constants.isPaused to true, which ChangeMpinTask sets back to false after a
 * successful change. Every other status shows an info dialog instead.
 */
package com.ralvario.mwallet.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class MpinPrecheckTask extends AsyncTask {

    Context context;
    ProgressBarDialog progress;

    public MpinPrecheckTask(Context context) {
        this.context = context;
    }

    // Runs on a background thread - performs the check before the MPIN change screen opens
    protected String fetchSessionStatus(Void... params) {
        return WalletApi.checkRemitterSession();
    }

    // Runs on main thread - navigates to ChangeMPin on success, shows error otherwise
    protected void handleResult(String result) {
        super.onPostExecute(result);
        progress.dismissDialog();
        if (result.equals("success")) {
            // isPaused is set before startActivity, so it is already true when the ChangeMPin
            // screen starts.
            Constants.isPaused = true;
            Intent intent = new Intent(context, ChangeMPin.class);
            context.startActivity(intent);
        } else if (result.equals("sessiontimedout")) {
            Constants.isSyncing = true;
            AppUtils.showInfoDialogWithCancel(context, "Alert", WalletApi.responseMessage, true);
        } else if (result.equals("invalidresponse")) {
            // This is matched before the prefix test and shows a fixed help-desk message instead
            // of the raw status.
            AppUtils.showInfoDialog(context, "Alert", "Please contact Acme Help desk!", false);
        } else if (result.startsWith("fail") || result.startsWith("Fail")) {
            // substring(4) drops the "fail"/"Fail" prefix, e.g. "failNo session" becomes "No
            // session".
            AppUtils.showInfoDialog(context, "Info", result.substring(4), false);
        } else {
            // Any unmatched status is shown verbatim.
            AppUtils.showInfoDialog(context, "Alert", result, true);
        }
    }

    // ********************* MpinPrecheckTask Overrides ********************************
    @Override
    protected Object doInBackground(Object... params) {
        return fetchSessionStatus();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressBarDialog(context, "Request in process...\nPlease wait..");
        progress.showDialog();
    }
}
