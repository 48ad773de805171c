/*
 * Sends the cash-out request and shows the outcome. onPreExecute opens a progress dialog.
 * doInBackground passes the mobile, amount and MPIN fields to WalletApi.sendAmountToBene, and
 * onPostExecute hands the returned string to showResult. A result of "success" opens a receipt
 * dialog filled from WalletApi's static transfer fields; any other string is shown as a response
 * dialog. The activity's pendingConfirm flag, set by the confirm button, is cleared here once the
 * call returns.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class CashOutRequestTask extends AsyncTask {

    final CashOutActivity activity;
    ProgressBarDialog progressDialog;

    CashOutRequestTask(CashOutActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the background thread. It reads the mobile, amount and MPIN fields and keeps the
     * mobile in the static remitterMobile.
     */
    protected String requestCashOut(Void... params) {
        // The mobile is kept in the static remitterMobile before the call, so it is set even when
        // the request fails.
        CashOutActivity.remitterMobile = activity.remitterMobileField.getText().toString();
        String amount = activity.amountField.getText().toString();
        String mpin = activity.mpinField.getText().toString();
        String sendAmountToBene = WalletApi.sendAmountToBene(CashOutActivity.remitterMobile, amount, mpin);
        // pendingConfirm stays set for the whole network call and is cleared only after it
        // returns, which lets the confirm button start a new request again.
        activity.pendingConfirm = false;
        return sendAmountToBene;
    }

    /**
     * Runs on the UI thread. On both paths the progress dialog is dismissed first.
     */
    protected void showResult(String result) {
        progressDialog.dismissDialog();
        if (result.equals("success")) {
            Dialog sb = new Dialog(activity);
            sb.setContentView(R.layout.dialog_cashin_resp);
            sb.setCancelable(false);
            ((TextView) sb.findViewById(R.id.lblTitle)).setText("Info");
            TextView tv1 = (TextView) sb.findViewById(R.id.tvBeneAccMobNo);
            TextView tv2 = (TextView) sb.findViewById(R.id.tvBeneNick);
            TextView tv3 = (TextView) sb.findViewById(R.id.tvAmount);
            TextView tv4 = (TextView) sb.findViewById(R.id.tvServiceCharge);
            TextView tv5 = (TextView) sb.findViewById(R.id.tvBalance);
            TextView tv6 = (TextView) sb.findViewById(R.id.tvDate);
            TextView tv7 = (TextView) sb.findViewById(R.id.tvRequestId);
            TextView tv8 = (TextView) sb.findViewById(R.id.tvTransactionId);
            // These values are read from WalletApi's static fields after sendAmountToBene has
            // returned.
            tv1.setText(WalletApi.beneAccount);
            tv2.setText(WalletApi.beneName);
            tv3.setText(WalletApi.transferAmount);
            tv4.setText(WalletApi.serviceCharge);
            tv5.setText(WalletApi.availableBalance);
            tv6.setText(WalletApi.transferDate);
            tv7.setText(WalletApi.lastRequestId);
            tv8.setText(WalletApi.lastTransactionId);
            ((Button) sb.findViewById(R.id.btnOk)).setOnClickListener(new CashOutDoneClickListener(this, sb));
            sb.show();
            // Only on success does the displayed available balance also become WalletApi.balance.
            WalletApi.balance = WalletApi.availableBalance;
        } else {
            // On failure the MPIN is cleared, so it must be typed again before the next attempt.
            activity.mpinField.setText("");
            AppUtils.showActivityResponseDialog(activity, result);
        }
        // Both ids are emptied after every result. On success this happens after the receipt views
        // have copied them, so the next request starts with empty ids.
        WalletApi.lastRequestId = "";
        WalletApi.lastTransactionId = "";
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestCashOut((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity, "Request in process, Please wait.");
        progressDialog.showDialog();
    }
}
