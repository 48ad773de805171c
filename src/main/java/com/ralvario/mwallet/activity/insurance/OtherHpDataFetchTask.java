/*
 * Downloads extra HP data for a search key on a background thread. onPreExecute shows a progress
 * dialog on the UI thread, and doInBackground passes hpCode to InsuranceService.fetchHpData.
 * onPostExecute then closes the dialog and either confirms success and rebuilds the activity's HP
 * adapter, or shows the returned text as a response dialog.
 */
package com.ralvario.mwallet.activity.insurance;

import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.service.InsuranceService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class OtherHpDataFetchTask extends AsyncTask<Void, Void, String> {
    final VehicleInsuranceScreen2Activity activity;
    String hpCode;
    /**
     * Created in onPreExecute and dismissed in handleOtherHpResult, so it is always set before the
     * result is handled.
     */
    ProgressBarDialog progressDialog;

    public OtherHpDataFetchTask(VehicleInsuranceScreen2Activity activity, String hpCode) {
        this.activity = activity;
        this.hpCode = hpCode;
    }

    protected String fetchOtherHpData(Void... arg0) {
        return InsuranceService.fetchHpData(this.hpCode);
    }

    protected void handleOtherHpResult(String response) {
        super.onPostExecute(response);
        this.progressDialog.dismissDialog();
        // Only the exact string "success" counts as success; any other text returned by the
        // service is shown to the user.
        if (response.equals("success")) {
            AppUtils.showInfoDialog(this.activity.appContext, "Info", "Other HP Details downloaded successfully", false);
            // The adapter is rebuilt only after a successful download, so the new HP entries
            // become selectable.
            this.activity.setupHpAdapter();
            return;
        }
        AppUtils.showActivityResponseDialog((SherlockActivity) this.activity.appContext, response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressBarDialog(this.activity.appContext, "Fetching Other HP Data, Please wait... ");
        this.progressDialog.showDialog();
    }

    @Override
    protected String doInBackground(Void... arg0) {
        return fetchOtherHpData(arg0);
    }

    @Override
    protected void onPostExecute(String response) {
        handleOtherHpResult(response);
    }
}
