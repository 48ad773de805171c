/*
 * Builds a beneficiary registration from the IFSC screen's inputs and an earlier IFSC lookup,
 * sends it with WalletApi.addBeneficiaryDetails on a background thread, then routes by request
 * type. The branch name view and WalletApi.ifscLookupBankName are both filled by IfscLookupTask,
 * so a successful lookup is expected before this task runs. On "success", "0" shows an info dialog
 * with the server message, "1" and "4" open the activity's password dialog and "2" shows
 * missed-call instructions; other replies go to the response dialog.
 */
package com.ralvario.mwallet.activity.remittance;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Sends the registration from the IFSC screen. The IFSC is taken from the input, and the branch
 * name and ifscLookupBankName are sent with it.
 */
class BeneRegIfscRequestTask extends AsyncTask<Void, String, String> {
    final BeneRegOtherByIfscActivity activity;
    String requestType;
    /**
     * Set in onPreExecute and cancelled in onPostExecute; it is null until the task is executed.
     */
    ProgressBarDialog progressDialog;

    public BeneRegIfscRequestTask(BeneRegOtherByIfscActivity activity, String requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity.context,
                "Request in process, Please wait... ");
        progressDialog.showDialog();
    }

    @Override
    protected String doInBackground(Void... params) {
        String reply;
        // The code is taken as typed and upper-cased only when passed: "abcd0001234" is sent as
        // "IFSC-ABCD0001234".
        String ifscCode = "IFSC-" + activity.ifscCodeInput.getText().toString();

        // The customer detail entry at selectedBankIndex is split on '|'; fields 4 and 3 go in as
        // the third and fifth arguments.
        String[] partyId = AppUtils.splitByAnyChar((String) WalletApi.customerDetailList
                .elementAt(activity.selectedBankIndex), "|");
        // Types "0", "1" and "2" pass their own value as the second argument and are otherwise the
        // same call.
        if (requestType.equals("0")) {
            reply = WalletApi.addBeneficiaryDetails("3", requestType, partyId[4],
                    "1000", partyId[3], activity.beneMobNoInput.getText().toString(),
                    activity.beneNickNameInput.getText().toString(),
                    activity.beneNameInput.getText().toString(), activity.beneAccNoInput
                            .getText().toString(),
                    activity.getIntent().getStringExtra("partyid"), activity
                            .getIntent().getStringExtra("partyCarded"),
                    "", "", activity.ifscBranchNameView.getText()
                            .toString(), "", "", "", "", "",
                    "", ifscCode.toUpperCase(), WalletApi.ifscLookupBankName);
        } else if (requestType.equals("1") || requestType.equals("2")) {
            reply = WalletApi.addBeneficiaryDetails("3", requestType, partyId[4],
                    "1000", partyId[3], activity.beneMobNoInput.getText().toString(),
                    activity.beneNickNameInput.getText().toString(),
                    activity.beneNameInput.getText().toString(), activity.beneAccNoInput
                            .getText().toString(),
                    activity.getIntent().getStringExtra("partyid"), activity
                            .getIntent().getStringExtra("partyCarded"),
                    "", "", activity.ifscBranchNameView.getText()
                            .toString(), "", "", "", "", "",
                    "", ifscCode.toUpperCase(), WalletApi.ifscLookupBankName);
        } else if (requestType.equals("4")) {
            // Type "4" sends "1" as the second argument and is routed to the password dialog like
            // "1", so within this task the two behave the same.
            reply = WalletApi.addBeneficiaryDetails("3", "1", partyId[4], "1000",
                    partyId[3], activity.beneMobNoInput.getText().toString(),
                    activity.beneNickNameInput.getText().toString(),
                    activity.beneNameInput.getText().toString(), activity.beneAccNoInput
                            .getText().toString(),
                    activity.getIntent().getStringExtra("partyid"), activity
                            .getIntent().getStringExtra("partyCarded"),
                    "", "", activity.ifscBranchNameView.getText().toString(),
                    "", "", "", "", "",
                    "", ifscCode.toUpperCase(), WalletApi.ifscLookupBankName);
        } else {
            // An unknown type makes no call; the empty reply is then passed to
            // showContextResponseDialog.
            reply = "";
        }
        return reply;
    }

    @Override
    protected void onPostExecute(String reply) {
        progressDialog.cancel();
        // Only the exact string "success" is routed by type; any other reply, including the empty
        // one, is shown through the response dialog.
        if (reply.equals("success")) {
            if (requestType.equals("0")) {
                AppUtils.showInfoDialogFlag(activity.context, "Info",
                        WalletApi.responseMessage, false);
            } else if (requestType.equals("1") || requestType.equals("4")) {
                // generate pin dialog
                activity.showPasswordDialog();
            } else if (requestType.equals("2")) {
                activity.showMissedCallInstruction();
            }
        } else {
            AppUtils.showContextResponseDialog(activity.context, reply);
        }
    }

}
