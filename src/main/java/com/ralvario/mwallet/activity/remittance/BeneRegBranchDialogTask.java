/*
 * Submits or resends the OTP for the branch-details registration screen on a background thread
 * while a progress dialog is shown. Request type "1" sends input as the code, "2" asks for a
 * resend, and any other value makes no call and returns an empty reply. A "success" reply opens a
 * one-button info dialog showing WalletApi.responseMessage, whose OK button leads to Remittance;
 * any other reply goes to showContextResponseDialog.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class BeneRegBranchDialogTask extends AsyncTask<Void, String, String> {
    final BeneRegOtherByBranchDetailsActivity activity;
    String requestType, input;
    ProgressBarDialog progressDialog;

    public BeneRegBranchDialogTask(BeneRegOtherByBranchDetailsActivity activity, String requestType,
                                   String input) {
        this.activity = activity;
        this.requestType = requestType;
        this.input = input;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity.activity, "Request in process, Please wait... ");
        progressDialog.showDialog();
    }

    @Override
    protected String doInBackground(Void... params) {
        String reply = "";
        // The customer detail entry at selectedBankIndex is split on '|'; field 4 is the
        // identifier sent with either call, so the entry needs at least five fields.
        String[] issuerInfo = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList
                .elementAt(activity.selectedBankIndex), "|");
        if (requestType.equals("1")) {
            // Submit the OTP
            reply = WalletApi.submitOtpVerification(input, issuerInfo[4]);
        } else if (requestType.equals("2")) {  // retry OTP
            // When the activity's authType is "4", the resend is made with "4"; otherwise it uses
            // the request type, which is "2" in this branch.
            if (activity.authType.equals("4")) {
                reply = WalletApi.retryOtpVerification("4", issuerInfo[4]);
            } else {
                reply = WalletApi.retryOtpVerification(requestType, issuerInfo[4]);
            }
        }
        return reply;
    }

    @Override
    protected void onPostExecute(String reply) {
        progressDialog.cancel();
        // Only the exact string "success" counts; the empty reply from an unknown request type
        // falls into the else branch.
        if (reply.equals("success")) {
            // Dialog for either OTP/ Encrypted request success...
            final Dialog dialog = new Dialog(activity.activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_one_btn_layout);
            // Not cancelable, so the user can leave only through OK and so always ends on
            // Remittance.
            dialog.setCancelable(false);
            TextView titleView = (TextView) dialog.findViewById(R.id.lblTitle);
            titleView.setText("Info");
            TextView msgView = (TextView) dialog.findViewById(R.id.lblMsg);
            msgView.setText(WalletApi.responseMessage);
            Button okButton = (Button) dialog.findViewById(R.id.btnOk);
            okButton.setOnClickListener(new BeneRegBranchDialogClickListener(BeneRegBranchDialogTask.this, dialog));
            dialog.show();
        } else {
            AppUtils.showContextResponseDialog(activity.activity, reply);
        }
    }
}
