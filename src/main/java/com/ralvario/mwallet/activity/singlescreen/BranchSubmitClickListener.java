/*
 * Submits the branch form: the host activity reads and validates its inputs. It then shows the
 * message after the "false" prefix, or starts an IfscFetchTask with the selected bank, state,
 * district and branch name.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class BranchSubmitClickListener implements android.view.View.OnClickListener {

    final SinScreenBeneRegByBranchActivity activity;

    BranchSubmitClickListener(SinScreenBeneRegByBranchActivity hostActivity) {
        activity = hostActivity;
    }

    @Override
    public void onClick(View view) {
        activity.readInputs();
        String result = activity.validateForm();
        if (result.startsWith("false")) {
            AppUtils.showInfoDialog(activity, "Info", result.substring(5), false);
        } else {
            (new IfscFetchTask(activity, activity.selectedBank, activity.selectedState, activity.selectedDistrict, activity.branchName)).execute(new Void[0]);
        }
    }
}
