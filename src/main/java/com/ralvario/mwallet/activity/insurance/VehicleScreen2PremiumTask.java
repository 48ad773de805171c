/*
 * Requests premium details for the selected vehicle model in the background and moves to the third
 * screen on success. The progress dialog is shown in onPreExecute and cancelled when the result
 * arrives. The request is built from the none box, the price field, the registration type spinner,
 * the selected vehicle and the RTO code held by the activity.
 */
package com.ralvario.mwallet.activity.insurance;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.ProgressBarDialog;

class VehicleScreen2PremiumTask extends AsyncTask<Void, Void, String> {
    final VehicleInsuranceScreen2Activity activity;
    ProgressBarDialog progressDialog;

    VehicleScreen2PremiumTask(VehicleInsuranceScreen2Activity activity) {
        this.activity = activity;
    }

    protected String fetchPremiumDetails(Void... arg0) {
        // The HP category is "0" when the none box is checked, otherwise the code that was picked
        // into extraText3.
        String hpCategory = "0";
        if (!this.activity.noneCheckBox.isChecked()) {
            hpCategory = this.activity.extraText3;
        }
        String vehiclePrice = this.activity.vehiclePriceInput.getText().toString();
        // The bill type is "0" only for the "Individual" registration type and "1" for any other
        // choice.
        String billType = "1";
        if (this.activity.regTypeSpinner.getSelectedItem().toString().equals("Individual")) {
            billType = "0";
        }
        return this.activity.vehicleData.fetchVehicleModel(this.activity.vehicleData.selectedVehicle.getTmpId(), this.activity.vehicleData.selectedVehicle.getModelId(), hpCategory, vehiclePrice, billType, this.activity.extraText4);
    }

    protected void handlePremiumResult(String response) {
        this.progressDialog.cancel();
        // Only the exact string "success" opens the third screen; any other text is shown as the
        // response.
        if (response.equals("success")) {
            Intent intent = new Intent(this.activity, VehicleInsuranceScreen3Activity.class);
            intent.putExtra("policytype", this.activity.policyType);
            this.activity.startActivity(intent);
            return;
        }
        AppUtils.showActivityResponseDialog(this.activity, response);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressBarDialog(this.activity, "Downloading Premium Details, Please wait...");
        this.progressDialog.showDialog();
    }

    @Override
    protected String doInBackground(Void... arg0) {
        return fetchPremiumDetails(arg0);
    }

    @Override
    protected void onPostExecute(String response) {
        handlePremiumResult(response);
    }
}
