/*
 * Downloads the bank list and then the bank master in the background. Meanwhile it shows
 * HelpActivity's progress dialog, and at the end it shows the final result text in an info dialog.
 */
package com.ralvario.mwallet.activity;

import android.os.AsyncTask;

class MasterDataDownloadTask extends AsyncTask<Void, Void, String> {
    final HelpActivity helpActivity;

    MasterDataDownloadTask(HelpActivity helpActivity) {
        this.helpActivity = helpActivity;
    }

    protected String downloadMasterData(Void... args) {
        // The second download runs only when the first returns exactly "success"; otherwise the
        // first download's message is what gets shown.
        String result = helpActivity.masterDataManager.downloadBankList();
        if(result.equals("success")){
            result = helpActivity.masterDataManager.downloadBankMaster();
        }
        return result;
    }

    protected void handleDownloadResult(String result) {
        helpActivity.progressDialog.dismissDialog();
        // Whatever the outcome, result is shown as is; the empty branch changes nothing.
        if (result.startsWith("Data download complete")) {
        }
        com.ralvario.mwallet.util.AppUtils.showInfoDialog(helpActivity, "Info", result, false);
    }

    @Override
    protected String doInBackground(Void... params) {
        return downloadMasterData(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleDownloadResult(result);
    }

    @Override
    protected void onPreExecute() {
        // A fresh progress dialog replaces whatever HelpActivity held, so HelpMessageRunnable and
        // the dismiss in handleDownloadResult both act on this one.
        helpActivity.progressDialog = new com.ralvario.mwallet.util.ProgressBarDialog(helpActivity, "Updating master, Please wait.");
        helpActivity.progressDialog.showDialog();
    }
}
