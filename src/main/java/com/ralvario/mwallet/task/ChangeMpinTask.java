/*
 * Submits a mobile-PIN change on a background thread and reports the outcome on the UI thread.
 * onPreExecute shows a progress dialog and stores it in progress. doInBackground delegates to
 * requestMpinChange, and onPostExecute casts the result to String and hands it to handleResult,
 * which dismisses that dialog and picks a dialog from the status string. On success,
 * showMessageDialog shows a one-button dialog whose button, through FinishAndDismissListener,
 * finishes the hosting activity, so the context must be an Activity on that path.
 */
package com.ralvario.mwallet.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class ChangeMpinTask extends AsyncTask {

    String mobile = "";
    String oldMpin = "";
    String newMpin = "";
    String confirmMpin = "";
    Context context;
    ProgressBarDialog progress;

    public ChangeMpinTask(Context context, String mobile, String oldMpin, String newMpin, String confirmMpin) {
        this.mobile = mobile;
        this.oldMpin = oldMpin;
        this.newMpin = newMpin;
        this.confirmMpin = confirmMpin;
        this.context = context;
    }

    // Runs on a background thread - submits MPIN change request
    protected String requestMpinChange(Void... params) {
        // The returned status string is matched in handleResult as "success", "sessiontimedout", a
        // "fail"/"Fail" prefix, or anything else.
        return WalletApi.resetMpin(mobile, confirmMpin, oldMpin, newMpin);
    }

    // Runs on main thread - shows success dialog or error dialog
    protected void handleResult(String result) {
        super.onPostExecute(result);
        // progress is assigned in onPreExecute, which AsyncTask runs before onPostExecute, so it
        // is set by the time this runs.
        progress.dismissDialog();
        if (result.equals("success")) {
            // Clears the flag that MpinPrecheckTask sets to true just before it opens the change
            // screen.
            Constants.isPaused = false;
            showMessageDialog("MPIN Changed Successfully.");
        } else if (result.equals("sessiontimedout")) {
            // On a session timeout the dialog text comes from WalletApi.responseMessage rather
            // than from the result string.
            Constants.isSyncing = true;
            AppUtils.showInfoDialogWithCancel(context, "Alert", WalletApi.responseMessage, true);
        } else if (result.startsWith("fail") || result.startsWith("Fail")) {
            // substring(4) strips the four-character "fail" or "Fail" prefix, so "failWrong MPIN"
            // is shown as "Wrong MPIN".
            AppUtils.showInfoDialog(context, "Info", result.substring(4), false);
        } else {
            AppUtils.showInfoDialog(context, "Alert", result, true);
        }
    }

    public void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_one_btn_layout);
        // The dialog is not cancelable, so the only way out is OK, which also finishes the
        // activity.
        dialog.setCancelable(false);
        final TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
        lblTitle.setText("Alert");
        final TextView lblMsg = (TextView) dialog.findViewById(R.id.lblMsg);
        lblMsg.setText(message);
        final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new FinishAndDismissListener(this, dialog));
        dialog.show();
    }

    // ********************* ChangeMpinTask Overrides ********************************
    @Override
    protected Object doInBackground(Object... params) {
        return requestMpinChange();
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
