/*
 * Sends the first screen's vehicle and policy details to InsuranceService in the background and
 * opens the second screen on success. onPreExecute gets the service instance and shows a progress
 * dialog, and doInBackground builds the request from the activity's fields. onPostExecute cancels
 * the dialog and then either starts VehicleInsuranceScreen2Activity with the policy type label or
 * shows the response.
 */
package com.ralvario.mwallet.activity.insurance;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.service.InsuranceService;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class VehicleScreen1SubmitTask extends AsyncTask<Void, Void, String> {
    final VehicleInsuranceScreen1Activity activity;
    /**
     * Set in onPreExecute, which runs before doInBackground, so submitModelDetails can use it.
     */
    InsuranceService modelService;
    ProgressBarDialog progressDialog;

    VehicleScreen1SubmitTask(VehicleInsuranceScreen1Activity activity) {
        this.activity = activity;
    }

    protected String submitModelDetails(Void... arg0) {
        String regNo = this.activity.regNo.getText().toString();
        String[] parts = AppUtils.splitKeepEmpty(regNo, "-");
        // Pad a single-digit second part of the registration number with a leading zero
        if (parts[1].length() == 1) {
            // For example, "MH-1-AB-1234" becomes "MH-01-AB-1234"; the first four parts are
            // rejoined with dashes.
            regNo = parts[0] + "-" + ("0" + parts[1]) + "-" + parts[2] + "-" + parts[3];
        }
        String policyType = this.activity.policyTypeLabel.getText().toString().contains("Fresh/New") ? "1" : "2";
        // These defaults are sent unless the label contains "Renewal/OLD". A label that matches
        // neither "Fresh/New" nor "Renewal/OLD" is sent as type "2" but still with the defaults.
        String prevPolicyValue = "0";
        String prevInsurerValue = "0";
        String startDate = "01/01/1900";
        String endDate = "01/01/1900";
        if (this.activity.policyTypeLabel.getText().toString().contains("Renewal/OLD")) {
            prevPolicyValue = this.activity.prevPolicyNo.getText().toString();
            prevInsurerValue = this.activity.extraText2;
            startDate = AppUtils.formatDateMonthFirst(this.activity.prevStartDateValue);
            // The start date comes from the stored prevStartDateValue while the end date is read
            // from its text field, so each goes through a different formatter.
            endDate = AppUtils.reorderDateSlash(this.activity.prevPolicyEndDateText.getText().toString());
        }
        return this.modelService.submitVehicleDetails(regNo, AppUtils.formatDateMonthFirst(this.activity.regDateValue), this.activity.extraText1, this.activity.manufactYear.getText().toString(), policyType, prevPolicyValue, prevInsurerValue, startDate, endDate);
    }

    protected void showModelResult(String result) {
        this.progressDialog.cancel();
        if (result.equals("success")) {
            Intent intent = new Intent(this.activity, VehicleInsuranceScreen2Activity.class);
            // The label text itself, not the numeric policy type code, is passed on as the
            // policytype extra.
            intent.putExtra("policytype", this.activity.policyTypeLabel.getText().toString());
            this.activity.startActivity(intent);
            return;
        }
        AppUtils.showActivityResponseDialog(this.activity, result);
    }

    @Override
    protected void onPreExecute() {
        this.modelService = InsuranceService.getInstance();
        this.progressDialog = new ProgressBarDialog(this.activity, "Downloading Model Details, Please wait...");
        this.progressDialog.showDialog();
    }

    @Override
    protected String doInBackground(Void... arg0) {
        return submitModelDetails(arg0);
    }

    @Override
    protected void onPostExecute(String result) {
        showModelResult(result);
    }
}
