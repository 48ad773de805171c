/*
 * Submits the MPIN entered in a dialog on the fourth screen. The MPIN is checked first, and a
 * failure leaves the dialog open with the message shown. On success the dialog closes, and then
 * the change-MPIN screen opens if Constants.isPaused is set; otherwise OtpRequestTask starts.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;

class VehicleScreen4MPinSubmitListener implements View.OnClickListener {
    private final Dialog dialog;
    final VehicleInsuranceScreen4Activity activity;

    VehicleScreen4MPinSubmitListener(VehicleInsuranceScreen4Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String mPinResult = Validator.validateMpin(this.activity.mpinInput.getText().toString());
        if (mPinResult.startsWith("false")) {
            AppUtils.showInfoDialog(this.activity, "Info", mPinResult.substring(5), false);
            return;
        }
        this.dialog.dismiss();
        // isPaused is checked only after validation, so this path also needs a well-formed MPIN
        // before it clears the input.
        if (Constants.isPaused) {
            this.activity.mpinInput.setText("");
            this.activity.startActivity(new Intent(this.activity, ChangeMPin.class));
            return;
        }
        new OtpRequestTask(this.activity).execute(new Void[0]);
    }
}
