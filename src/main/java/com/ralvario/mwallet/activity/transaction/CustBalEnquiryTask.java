/*
 * Runs the customer balance enquiry. A progress dialog opens first, then the background step
 * passes the MPIN and URN fields to WalletApi.fetchRemitterDetail, and the returned string decides
 * the follow-up. On "success", a one-button dialog shows WalletApi.responseMessage, and its OK
 * button continues through CustBalDetailsClickListener. Any other string is shown with
 * showActivityResponseDialog.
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

class CustBalEnquiryTask extends AsyncTask {

    final CustBalEnquiryActivity activity;
    ProgressBarDialog progressDialog;

    CustBalEnquiryTask(CustBalEnquiryActivity activity) {
        this.activity = activity;
    }

    protected String fetchBalance(Void... params) {
        String urn = activity.urnField.getText().toString();
        // The argument order is the MPIN first, then the URN.
        String fetchRemitterDetail = WalletApi.fetchRemitterDetail(activity.mpinField.getText().toString(), urn);
        return fetchRemitterDetail;
    }

    protected void showBalanceResult(String result) {
        // Runs on the UI thread. The progress dialog is closed before either outcome is shown.
        progressDialog.dismiss();
        if (result.equals("success")) {
            Dialog balDialog = new Dialog(activity);
            // The no-title feature must be requested before setContentView, or the window rejects
            // it.
            balDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            balDialog.setContentView(R.layout.dialog_one_btn_layout);
            // The dialog is not cancelable, so it closes only through its OK button.
            balDialog.setCancelable(false);
            ((TextView) balDialog.findViewById(R.id.lblTitle)).setText("Info");
            ((TextView) balDialog.findViewById(R.id.lblMsg)).setText(WalletApi.responseMessage);
            ((Button) balDialog.findViewById(R.id.btnOk)).setOnClickListener(new CustBalDetailsClickListener(this, balDialog));
            balDialog.show();
            return;
        }
        AppUtils.showActivityResponseDialog(activity, result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchBalance((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBalanceResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity, "Fetching Customer Balance, Please wait...");
        progressDialog.show();
    }
}
