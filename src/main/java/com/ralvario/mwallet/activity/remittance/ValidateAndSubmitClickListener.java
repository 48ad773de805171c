/*
 * Validates the details form. A "false" result shows its message without that prefix; otherwise
 * the auth flow starts with the screen's stored authType rather than a fixed option.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class ValidateAndSubmitClickListener implements View.OnClickListener {

    final BeneRegOtherByBranchDetailsActivity activity;

    ValidateAndSubmitClickListener(BeneRegOtherByBranchDetailsActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onClick(View view) {
        String validation = activity.validateFields();
        if (validation.startsWith("false")) {
            AppUtils.showInfoDialog(activity.activity, "Info", validation.substring(5), false);
        } else {
            activity.requestAuthType(activity.authType);
        }
    }
}
