/*
 * On a search tap, reads and validates the branch form, then either shows the validation message
 * or starts a background IFSC lookup with the entered bank, state, district and branch.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class BranchSearchClickListener implements View.OnClickListener {

    final BeneRegOtherByBranchActivity activity;

    BranchSearchClickListener(BeneRegOtherByBranchActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onClick(View view) {
        activity.readInputs();
        String validation = activity.validateInput();
        // A result starting with "false" carries its message after those five letters, e.g.
        // "falseSelect state" shows "Select state".
        if (validation.startsWith("false")) {
            AppUtils.showInfoDialog(activity, "Info", validation.substring(5), false);
        } else {
            new IfscFetchTask(activity, activity.bankInput, activity.stateInput,
                    activity.districtInput, activity.branchName).execute();
        }
    }
}
