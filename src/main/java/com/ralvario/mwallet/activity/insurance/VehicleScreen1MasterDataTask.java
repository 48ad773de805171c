/*
 * Runs the activity's checkMasterData off the UI thread while a progress dialog is shown. It then
 * closes the dialog, and if the result is exactly "success" the activity initialises its views;
 * any other result string is shown in an info dialog.
 */
package com.ralvario.mwallet.activity.insurance;

import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class VehicleScreen1MasterDataTask extends AsyncTask<Void, Void, String> {
    final VehicleInsuranceScreen1Activity activity;
    ProgressBarDialog progressDialog;

    VehicleScreen1MasterDataTask(VehicleInsuranceScreen1Activity activity) {
        this.activity = activity;
    }

    protected String checkMasterData(Void... arg0) {
        return this.activity.checkMasterData();
    }

    protected void showMasterDataResult(String result) {
        // The dialog is dismissed before either branch, so it is closed whatever the outcome.
        this.progressDialog.dismissDialog();
        if (result.equals("success")) {
            this.activity.initViews();
        } else {
            AppUtils.showInfoDialogFlag(this.activity, "Info", result, false);
        }
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressBarDialog(this.activity, "Checking Master Data, Please wait.");
        this.progressDialog.showDialog();
    }

    @Override
    protected String doInBackground(Void... arg0) {
        return checkMasterData(arg0);
    }

    @Override
    protected void onPostExecute(String result) {
        showMasterDataResult(result);
    }
}
