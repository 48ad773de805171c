/*
 * Submit handler for the IFSC beneficiary screen. The steps run in order: validation, a "NULL"
 * check on account number, name and IFSC, then storing the registration JSON on the shared
 * RemittanceClient. The branch on the static WalletApi.isOtpRequired comes last, so both the
 * authentication path and the confirm dialog find the request already set.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Click listener for Submit button.
 * Shows Confirm Dialog Transfer or triggers Authentication flow.
 */
class IfscSubmitClickListener implements View.OnClickListener {

    final SinScreenBeneRegByIFSCActivity activity;

    IfscSubmitClickListener(SinScreenBeneRegByIFSCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String msg = activity.validateBeneDetails();
        // A failing validateBeneDetails result begins with "false", and substring(5) strips it, so
        // "falseEnter IFSC" shows "Enter IFSC".
        if (msg.startsWith("false")) {
            AppUtils.showInfoDialog(activity.self, "Info", msg.substring(5), false);
        } else {
            String accNo = activity.accountNoEdit.getText().toString().toUpperCase();
            String beneName = activity.beneNameEdit.getText().toString().toUpperCase();
            // Values are uppercased, so "NULL" in any case is caught anywhere in the text; a name
            // such as "Nullah" is rejected too.
            String ifscCode = activity.ifscEdit.getText().toString().toUpperCase();

            if (accNo.contains("NULL")) {
                AppUtils.showInfoDialog(activity.self, "Info", "Invalid Account Number.", false);
            } else if (beneName.contains("NULL")) {
                AppUtils.showInfoDialog(activity.self, "Info", "Invalid Bene Name.", false);
            } else if (ifscCode.contains("NULL")) {
                AppUtils.showInfoDialog(activity.self, "Info", "Invalid IFSC Code.", false);
            } else {
                RemittanceClient.getInstance().beneRegistration = activity.buildRegistrationJson();
                if (WalletApi.isOtpRequired) {
                    activity.startAuthentication();
                } else {
                    activity.showConfirmDialog();
                }
            }
        }
    }
}
