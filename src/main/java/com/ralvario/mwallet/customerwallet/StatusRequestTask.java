package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.TransactionService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

/**
 * Background task that requests a statement for the mobile number in the activity's custMobNo
 * extra, using the current timestamp as both range bounds. onPreExecute shows a progress dialog
 * and doInBackground calls TransactionService.getStatement. onPostExecute dismisses the dialog,
 * then opens LastStatementActivityWallet on "success" or shows the response.
 */
class StatusRequestTask extends AsyncTask {
    final CustomerWalletActivity activity;
    ProgressBarDialog progressDialog;

    public StatusRequestTask(CustomerWalletActivity aActivity) {
        activity = aActivity;
    }

    protected String requestStatus(Void... params) {
        String custMobileNo = activity.getIntent().getStringExtra("custMobNo");
        // The same value is used for both fromDate and toDate, so the request covers a range that
        // starts and ends at this one timestamp.
        String currDate = AppUtils.getCurrentTimestampNoMillis();
        String fromDate = currDate;
        String toDate = currDate;
        return TransactionService.getInstance().getStatement(fromDate, toDate, custMobileNo);
    }

    protected void onStatusReceived(String response) {
        progressDialog.dismiss();

        // Only an exact "success" opens the next screen. Any other text is shown in the response
        // dialog.
        if (response.equals("success")) {
            Intent intent = new Intent(activity.context, LastStatementActivityWallet.class);
            activity.startActivity(intent);
        } else {
            AppUtils.showActivityResponseDialog(activity, response);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestStatus((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object params) {
        onStatusReceived((String) params);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity, "Request in process, Please wait.");
        progressDialog.show();
    }
}
