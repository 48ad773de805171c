/*
 * Submit handler for the verification beneficiary screen. It validates the fields, rejects values
 * containing "NULL", then stores the registration JSON on the shared RemittanceClient and shows
 * the confirm dialog, without checking the OTP flag.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;

class VerificationSubmitClickListener implements View.OnClickListener {

    final SinScreenBeneRegByVerificationAcivity activity;

    VerificationSubmitClickListener(SinScreenBeneRegByVerificationAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String msg = activity.validateFields();
        // A failing validateFields result starts with "false", and substring(5) strips it, so
        // "falseEnter nick name" shows "Enter nick name".
        if (msg.startsWith("false")) {
            AppUtils.showInfoDialog(activity, "Info", msg.substring(5), false);
        } else {
            String accNo = activity.accNoView.getText().toString().toUpperCase();
            String beneName = activity.beneNameView.getText().toString().toUpperCase();
            String ifscCode = activity.ifscView.getText().toString().toUpperCase();
            // Values are uppercased first, so "null" in any case, anywhere in the text, is
            // rejected.
            if (accNo.contains("NULL")) {
                AppUtils.showInfoDialog(activity, "Info", "Invalid Account Number.", false);
            } else if (beneName.contains("NULL")) {
                AppUtils.showInfoDialog(activity, "Info", "Invalid Bene Name.", false);
            } else if (ifscCode.contains("NULL")) {
                AppUtils.showInfoDialog(activity, "Info", "Invalid IFSC Code.", false);
            } else {
                // Set before the dialog opens, replacing any registration already held on the
                // singleton.
                RemittanceClient.getInstance().beneRegistration = activity.buildRegistrationJson();
                activity.showConfirmDialog();
            }
        }
    }
}
