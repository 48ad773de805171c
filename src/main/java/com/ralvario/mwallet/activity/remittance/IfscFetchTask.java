/*
 * Runs an IFSC code lookup off the main thread for one bank, state, district and branch, with a
 * progress dialog shown meanwhile. On success it passes the raw result and the selection to the
 * IFSC list screen, together with party and auth data copied from the launching activity's own
 * intent. On a "false" result it shows the message after that prefix instead. The progress dialog
 * is created in onPreExecute and dismissed first in onPostExecute, both on the main thread, so
 * each execute() pairs one show with one dismiss.
 */
package com.ralvario.mwallet.activity.remittance;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.BankDataLoader;
import com.ralvario.mwallet.util.ProgressBarDialog;

class IfscFetchTask extends AsyncTask<Void, Void, String> {

    ProgressBarDialog progressDialog;
    private String bank;
    private String state;
    private String district;
    private String branchName;
    final BeneRegOtherByBranchActivity activity;

    public IfscFetchTask(BeneRegOtherByBranchActivity activityRef, String bankRef, String stateRef, String districtRef,
                         String branchRef) {
        this.activity = activityRef;
        this.bank = bankRef;
        this.state = stateRef;
        this.district = districtRef;
        this.branchName = branchRef;
    }

    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity, "Request in process, Please wait...");
        progressDialog.showDialog();
    }

    protected String doInBackground(Void[] p1) {
        return BankDataLoader.fetchIfscCodes(this.bank, this.state, this.district,
                this.branchName);
    }

    protected void onPostExecute(String result) {
        progressDialog.dismissDialog();
        if (!result.startsWith("false")) {
            String partyid = activity.getIntent().getStringExtra("partyid");
            String partyCarded = activity.getIntent().getStringExtra("partyCarded");
            Intent intent = new Intent(activity, IFSCListActivity.class);
            intent.putExtra("authtype", activity.getIntent().getStringExtra("authtype"));
            intent.putExtra("IFSC_DATA", result);
            intent.putExtra("selectedBank", bank);
            intent.putExtra("selectedState", state);
            intent.putExtra("selectedDistrict", district);
            intent.putExtra("partyid", partyid);
            intent.putExtra("partyCarded", partyCarded);
            // Defaults to index 0 when the launching intent carries no selectedBankIndex.
            intent.putExtra("selectedBankIndex", activity.getIntent().getIntExtra("selectedBankIndex", 0));
            activity.startActivity(intent);
        } else {
            AppUtils.showInfoDialog(activity, "Info", result.substring(5), false);
        }
    }
}
