/*
 * Looks up the typed IFSC with WalletApi.fetchIfscDetails on a background thread behind a progress
 * dialog. On a reply starting with "Succ" it records the code, stores the bank name, fills the
 * detail views from WalletApi.ifscDetail, swaps the search button for the next button, clears the
 * beneficiary fields and applies the account rules. Any other reply goes to the response dialog.
 */
package com.ralvario.mwallet.activity.remittance;

import android.os.AsyncTask;
import android.view.View;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

class IfscLookupTask extends AsyncTask<Void, String, String> {
    final BeneRegOtherByIfscActivity activity;
    ProgressBarDialog progressDialog;

    IfscLookupTask(BeneRegOtherByIfscActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity.context, "Fetching bank details, Please wait...");
        progressDialog.showDialog();
    }

    @Override
    protected String doInBackground(Void... params) {
        return WalletApi.fetchIfscDetails(activity.ifscCodeInput.getText().toString());
    }

    @Override
    protected void onPostExecute(String reply) {
        progressDialog.cancel();
        if (reply.startsWith("Succ")) {
            // Recording the verified code lets IfscSearchClickListener skip a new lookup when the
            // same code is searched again.
            activity.lastVerifiedIfsc = activity.ifscCodeInput.getText().toString();
            // The detail string is '|'-separated; fields 1 to 6 feed the bank, branch, address,
            // centre, district and state views, so it needs at least seven fields.
            String[] ifscDetails = AppUtils.splitByAnyChar(WalletApi.ifscDetail, "|");
            // The bank name is kept as ifscLookupBankName and sent last in the registration
            // request.
            WalletApi.ifscLookupBankName = ifscDetails[1];

            activity.searchButton.setVisibility(View.GONE);
            activity.nextButton.setVisibility(View.VISIBLE);
            activity.ifscDetailsLayout.setVisibility(View.VISIBLE);

            activity.ifscBankNameView.setText(ifscDetails[1]);
            activity.ifscBranchNameView.setText(ifscDetails[2]);
            activity.ifscAddressView.setText(ifscDetails[3]);
            activity.ifscCenterView.setText(ifscDetails[4]);
            activity.ifscDistrictView.setText(ifscDetails[5]);
            activity.ifscStateView.setText(ifscDetails[6]);

            activity.clearBeneFields();

            activity.applyAccountRules();

        } else {
            AppUtils.showContextResponseDialog(activity.context, reply);
        }
    }
}
