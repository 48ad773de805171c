/*
 * Starts MPIN checking from the fourth vehicle screen. The MPIN input is cleared first, then
 * MpinPrecheckTask runs when a network is available; otherwise an info dialog asks the user to
 * check GPRS settings.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class VehicleScreen4FetchListener implements View.OnClickListener {
    final VehicleInsuranceScreen4Activity activity;

    VehicleScreen4FetchListener(VehicleInsuranceScreen4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.mpinInput.setText("");
        if (AppUtils.isNetworkAvailable(this.activity)) {
            new MpinPrecheckTask(this.activity).execute(new Void[0]);
        } else {
            AppUtils.showInfoDialog(this.activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
        }
    }
}
