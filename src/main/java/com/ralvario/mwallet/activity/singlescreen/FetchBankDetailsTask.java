/*
 * Fetches bank details off the main thread. On a reply starting with "succ" it opens
 * BeneVerificationActivity with the host activity's customer and bank fields, plus the
 * existingBene flag and auth type captured at construction. onPreExecute puts a progress dialog in
 * the activity's shared dataHelper field, and onPostExecute dismisses it, so the two rely on that
 * order.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class FetchBankDetailsTask extends AsyncTask<Void, Void, String> {

    final SinScreenBeneRegActivity activity;
    boolean existingBene;
    String authType;

    public FetchBankDetailsTask(SinScreenBeneRegActivity hostActivity, boolean existingBene, String authType) {
        super();
        activity = hostActivity;
        this.existingBene = existingBene;
        this.authType = authType;
    }

    @Override
    protected String doInBackground(Void[] params) {
        // Runs on a worker thread, and the returned string goes unchanged to onPostExecute.
        return WalletApi.fetchBankDetails();
    }

    @Override
    protected void onPostExecute(String resp) {
        activity.dataHelper.dismiss();
        if (resp.startsWith("succ")) {
            Intent intent = new Intent(activity, BeneVerificationActivity.class);

            intent.putExtra("bankName", activity.bankName);
            intent.putExtra("selectedBankIndex", activity.selectedIndex);
            intent.putExtra("isnewcustomer", activity.isNewCustomer);
            intent.putExtra("custName", activity.custName);
            intent.putExtra("custMobNo", activity.custMobNo);
            intent.putExtra("existingBene", existingBene);
            intent.putExtra("authType", authType);
            intent.putExtra("selectedregtype", activity.selectedRegType);
            activity.startActivity(intent);
        } else {
            // Any reply not starting with "succ" is shown to the user as it is.
            AppUtils.showContextResponseDialog(activity, resp);
        }
    }

    @Override
    protected void onPreExecute() {
        activity.dataHelper = new ProgressBarDialog(activity, "Fetching Bank Details. Please Wait...");
        activity.dataHelper.showDialog();
    }
}
