/*
 * Submit handler for the branch-details beneficiary screen. It runs the activity's validation,
 * then rejects values containing "NULL". Only after both pass does it store the built registration
 * request on the shared RemittanceClient and show the confirmation dialog.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.util.AppUtils;

/**
 * Submit button click listener.
 */
class BranchDetailsSubmitClickListener implements View.OnClickListener {

    final SinScreenBeneRegOtherByBranchDetailsActivity activity;

    BranchDetailsSubmitClickListener(SinScreenBeneRegOtherByBranchDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String msg = activity.validateInputs();
        // validateInputs signals failure with a "false" prefix, and substring(5) strips it, so
        // "falseEnter name" shows "Enter name".
        if (msg.startsWith("false")) {
            AppUtils.showInfoDialog(activity.activity, "Info", msg.substring(5), false);
        } else {
            String accNo = activity.beneAccountNo.getText().toString().toUpperCase();
            String beneName = activity.beneName.getText().toString().toUpperCase();
            // IFSC comes from the picked IFSC row, not an edit text; all three values are
            // uppercased so "NULL" matches in any case.
            String ifscCode = activity.ifscData.toUpperCase();

            if (accNo.contains("NULL")) {
                AppUtils.showInfoDialog(activity.activity, "Info", "Invalid Account Number.", false);
            } else if (beneName.contains("NULL")) {
                AppUtils.showInfoDialog(activity.activity, "Info", "Invalid Bene Name.", false);
            } else if (ifscCode.contains("NULL")) {
                AppUtils.showInfoDialog(activity.activity, "Info", "Invalid IFSC Code.", false);
            } else {
                // Stored on the singleton before the dialog opens; any earlier registration held
                // there is overwritten.
                RemittanceClient.getInstance().beneRegistration = activity.createBeneRegRequest();
                activity.showConfirmationDialog();
            }
        }
    }
}
