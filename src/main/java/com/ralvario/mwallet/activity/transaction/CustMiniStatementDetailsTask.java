/*
 * Fetches the customer statement. A progress dialog opens, the background step passes the MPIN and
 * URN inputs to WalletApi.fetchFullStatement, and the returned string decides what follows. On
 * "success", a one-button dialog shows WalletApi.responseMessage, and its OK button leads to the
 * activity's showStatements. Any other string clears the MPIN and is shown as a response dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class CustMiniStatementDetailsTask extends AsyncTask {

    final CustMiniStatementActivity activity;
    ProgressBarDialog progressDialog;

    CustMiniStatementDetailsTask(CustMiniStatementActivity activity) {
        this.activity = activity;
    }

    protected String fetchDetails(Void... params) {
        String urn = activity.urnInput.getText().toString();
        String mpin = activity.mpinInput.getText().toString();
        // The argument order is the MPIN first, then the URN.
        String fetchStatement = WalletApi.fetchFullStatement(mpin, urn);
        return fetchStatement;
    }

    protected void showDetailsResult(String result) {
        progressDialog.dismiss();
        if (result.equals("success")) {
            Dialog dialog = new Dialog(activity);
            // The no-title feature has to be requested before setContentView is called.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_one_btn_layout);
            // The dialog is not cancelable, so the statement list is reached only through OK.
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Info");
            ((TextView) dialog.findViewById(R.id.lblMsg)).setText(WalletApi.responseMessage);
            ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new CustMiniStatementDoneClickListener(this, dialog));
            dialog.show();
            return;
        }
        // On failure the MPIN is cleared, so a retry needs it typed again.
        activity.mpinInput.setText("");
        AppUtils.showActivityResponseDialog(activity, result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchDetails((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showDetailsResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity, "Fetching customer transaction details,Please wait...");
        progressDialog.show();
    }
}
