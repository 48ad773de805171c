/*
 * Confirms the OTP typed into the payout OTP dialog. With a network available, the activity's
 * checkOtp result decides between showing an error and starting the confirmation task.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class BenePayoutConfirmListener implements View.OnClickListener {
    private final BenePayoutActivity activity;
    private final Dialog dialog;

    BenePayoutConfirmListener(BenePayoutActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        boolean flag = AppUtils.isNetworkAvailable(activity);
        if (!flag) {
            AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
        } else {
            String validationResp = activity.checkOtp();
            // checkOtp answers with a string that starts with "false" on failure. substring(5)
            // strips those five characters, so "falseX" shows "X". The OTP field is emptied for
            // re-entry.
            if (validationResp.startsWith("false")) {
                activity.otpInput.setText("");
                AppUtils.showInfoDialog(activity, "Info", validationResp.substring(5), false);
            } else {
                // The dialog closes only after a passing check, so a failed OTP leaves it open for
                // another try.
                dialog.dismiss();
                BenePayoutConfirmTask benePayoutConfirmTask = new BenePayoutConfirmTask(activity, activity);
                benePayoutConfirmTask.execute();
            }
        }

    }
}
