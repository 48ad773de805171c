/*
 * Sends the entered number to WalletApi.fetchLocations in the background. When the reply is
 * exactly "success", it opens SinScreenBeneRegAToCActivity with the host activity's customer,
 * beneficiary and bank fields. onPreExecute creates the progress dialog that onPostExecute
 * dismisses, so the task must run through execute for that field to be set.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

public class VerifyBeneTask extends AsyncTask<Void, Void, String> {

    final SinScreenBeneRegActivity activity;
    ProgressBarDialog progressDialog;
    String mobileNo;

    public VerifyBeneTask(SinScreenBeneRegActivity hostActivity, String mobNo) {
        super();
        activity = hostActivity;
        mobileNo = mobNo;
    }

    @Override
    protected String doInBackground(Void[] params) {
        return WalletApi.fetchLocations(mobileNo);
    }

    @Override
    protected void onPostExecute(String resp) {
        super.onPostExecute(resp);
        progressDialog.dismissDialog();
        // The match is exact and case-sensitive, unlike the "succ" prefix test used for bank
        // details.
        if (resp.equals("success")) {
            // The auth code comes from "authType" for a new customer and from regCode otherwise,
            // and is sent as "authtype". Unlike the branch and IFSC screens, no "selectedregtype"
            // extra is added.
            String authCode = "";
            if (activity.isNewCustomer) {
                authCode = activity.getIntent().getStringExtra("authType");
            } else {
                authCode = activity.regCode;
            }
            Intent intent = new Intent(activity, SinScreenBeneRegAToCActivity.class);
            intent.putExtra("custMobNo", activity.getIntent().getStringExtra("custMobNo"));
            intent.putExtra("custName", activity.custName);
            intent.putExtra("isnewcustomer", activity.isNewCustomer);
            intent.putExtra("existingBene", activity.existingBene);
            intent.putExtra("authtype", authCode);
            intent.putExtra("partyid", activity.selectedBene.getPartyId());
            intent.putExtra("selectedBankIndex", activity.selectedIndex);
            intent.putExtra("bankName", activity.bankName);
            activity.startActivity(intent);
        } else {
            AppUtils.showContextResponseDialog(activity, resp);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressBarDialog(activity, "Request in process, Please wait.");
        progressDialog.showDialog();
    }
}
