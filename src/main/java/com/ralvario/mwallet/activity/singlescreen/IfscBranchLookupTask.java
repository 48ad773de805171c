/*
 * Background lookup of the IFSC typed on the IFSC beneficiary screen. onPreExecute shows a
 * progress dialog, doInBackground calls WalletApi.fetchIfscDetails with the field text, and
 * onPostExecute hands the reply to showResult. A reply starting with "Succ" fills the branch views
 * and swaps the search button for the next button; any other reply is shown in a response dialog.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.os.AsyncTask;
import android.view.View;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;
import com.ralvario.mwallet.util.WalletApi;

/**
 * AsyncTask showing ProgressBar and doing IFSC code look up.
 * It returns the details or error message.
 */
class IfscBranchLookupTask extends AsyncTask {

    final SinScreenBeneRegByIFSCActivity activity;
    /**
     * Created in onPreExecute and cancelled first thing in showResult, so it lasts for one run
     * only.
     */
    ProgressBarDialog progressDialog;

    IfscBranchLookupTask(SinScreenBeneRegByIFSCActivity activity) {
        this.activity = activity;
    }

    protected String fetchBranch(Void... params) {
        return WalletApi.fetchIfscDetails(activity.ifscEdit.getText().toString());
    }

    protected void showResult(String strValue) {
        progressDialog.cancel();
        if (strValue.startsWith("Succ")) {
            activity.beneBank = activity.ifscEdit.getText().toString();
            // Details are taken from the shared WalletApi.ifscDetail split on "|", not from
            // strValue. Indexes 1 to 6 are read, so the string must split into at least seven
            // parts.
            String[] arr = AppUtils.splitByAnyChar(WalletApi.ifscDetail, "|");
            // The bank name is also kept in a static WalletApi field, where it outlives this
            // screen.
            WalletApi.ifscLookupBankName = arr[1];
            activity.searchButton.setVisibility(View.GONE);
            activity.nextButton.setVisibility(View.VISIBLE);
            activity.ifscDetailsLayout.setVisibility(View.VISIBLE);
            activity.bankNameView.setText(arr[1]);
            activity.branchNameView.setText(arr[2]);
            activity.addressView.setText(arr[3]);
            activity.centerView.setText(arr[4]);
            activity.districtView.setText(arr[5]);
            activity.stateView.setText(arr[6]);
            activity.clearFields();
            activity.applyBankRules();
        } else {
            AppUtils.showActivityResponseDialog(activity.self, strValue);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchBranch((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressBarDialog(activity.self, "Request in process, Please wait... ");
        progressDialog.showDialog();
    }
}
