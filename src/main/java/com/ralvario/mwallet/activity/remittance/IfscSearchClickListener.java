/*
 * Search-button handler on the IFSC screen that validates the code, then either reuses an earlier
 * successful lookup or starts IfscLookupTask.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

class IfscSearchClickListener implements View.OnClickListener {
    final BeneRegOtherByIfscActivity activity;

    IfscSearchClickListener(BeneRegOtherByIfscActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String result = activity.validateIfscCode();
        if (result.startsWith("false")) {
            AppUtils.showInfoDialog(activity.context, "Info", result.substring(5), false);
        } else if (activity.ifscCodeInput.getText().toString().equals(activity.lastVerifiedIfsc)) {
            activity.searchButton.setVisibility(View.GONE);
            activity.nextButton.setVisibility(View.VISIBLE);
            activity.ifscDetailsLayout.setVisibility(View.VISIBLE);
            activity.applyAccountRules();
        } else {
            IfscLookupTask lookupTask = new IfscLookupTask(activity);
            lookupTask.execute();
        }
    }
}
