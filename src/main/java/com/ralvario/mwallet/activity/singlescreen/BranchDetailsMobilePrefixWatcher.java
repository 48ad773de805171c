/*
 * Text watcher for the beneficiary mobile field on the branch-details screen. It rejects a number
 * whose first non-blank character is not 7, 8 or 9 by clearing the field and showing an info
 * dialog.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

/**
 * Validates Mobile Number which should starts with 9/8/7
 */
class BranchDetailsMobilePrefixWatcher implements TextWatcher {

    final SinScreenBeneRegOtherByBranchDetailsActivity activity;

    BranchDetailsMobilePrefixWatcher(SinScreenBeneRegOtherByBranchDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Rereads the field itself, trimmed, instead of using s, so leading spaces are skipped. A
        // blank field passes, typing "6" clears the field, and "98" stays.
        String cs = activity.beneMobileNo.getText().toString().trim();
        if (!cs.equals("")) {
            char ch = cs.charAt(0);
            if (ch != '7' && ch != '8' && ch != '9') {
                activity.beneMobileNo.setText("");
                AppUtils.showInfoDialog(activity.activity, "Info", "Mobile No should start with 9 or 8 or 7", false);
            }
        }
    }
}
