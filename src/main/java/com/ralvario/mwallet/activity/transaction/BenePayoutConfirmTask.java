/*
 * Sends the final payout confirmation in the background. It combines three static WalletApi fields
 * (reference ID, refundable amount, beneficiary number) with the TPIN and OTP typed into
 * BenePayoutActivity and passes them to WalletApi.verifyTransferOtp. On an exact "success", a
 * one-button dialog shows WalletApi.responseMessage, and its OK button returns to Transactions
 * through BenePayoutSuccessListener. Any other result clears the OTP field and shows a response
 * dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class BenePayoutConfirmTask extends AsyncTask<Void, Void, String> {

    ProgressBarDialog progressDialog;
    /**
     * The progress dialog is built on this context, while the result dialogs use activity.
     * BenePayoutConfirmListener passes the same activity for both.
     */
    Context context;
    final BenePayoutActivity activity;

    public BenePayoutConfirmTask(BenePayoutActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(context, "Request in process, Please wait.");
        progressDialog.showDialog();
    }

    @Override
    protected String doInBackground(Void... params) {
        return confirmPayout(params);
    }

    private String confirmPayout(Void... params) {

        // These values are read from WalletApi's shared static state when the task runs, not when
        // it is constructed.
        String refTxnId = WalletApi.refTxnId;
        String refundableAmount = WalletApi.refundableAmount;
        String beneficiaryMobileNo = WalletApi.beneficiaryMobileNo;
        // The TPIN is trimmed but the OTP is sent exactly as typed.
        String tpin = activity.tpinInput.getText().toString().trim();
        String otp = activity.otpInput.getText().toString();

        // inProgress is reset on the background thread just before the network call, whatever its
        // result.
        activity.inProgress = false;
        return WalletApi.verifyTransferOtp(refTxnId,
                refundableAmount,
                beneficiaryMobileNo,
                tpin,
                otp);
    }

    @Override
    protected void onPostExecute(String s) {
        showConfirmResult(s);
    }

    private void showConfirmResult(String result) {
        progressDialog.dismissDialog();
        if (result.equals("success")) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_one_btn_layout);
            // The dialog is not cancelable, so the OK button is the only way out, and that button
            // leads back to Transactions.
            dialog.setCancelable(false);

            TextView titleHeader = (TextView) dialog.findViewById(R.id.lblTitle);
            titleHeader.setText("Info");

            TextView message = (TextView) dialog.findViewById(R.id.lblMsg);
            message.setText(WalletApi.responseMessage);

            Button dialogButton = (Button) dialog.findViewById(R.id.btnOk);
            dialogButton.setOnClickListener(new BenePayoutSuccessListener(this, dialog));
            dialog.show();
        } else {
            activity.otpInput.setText("");
            AppUtils.showActivityResponseDialog(activity, result);
        }
    }
}
