/*
 * Watches the mobile number field and rejects any entry whose first digit is not 7, 8 or 9 by
 * clearing the field and showing an info message.
 */
package com.ralvario.mwallet.activity.remittance;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobileNumberWatcher implements TextWatcher {

    final BeneRegOtherByBranchDetailsActivity activity;

    MobileNumberWatcher(BeneRegOtherByBranchDetailsActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        String mobileNumber = activity.mobileInput.getText().toString().trim();
        // Clearing the field fires this watcher again with empty text, which this check skips, so
        // the clear does not loop. Leading spaces are trimmed first, so " 9" passes.
        if (!mobileNumber.equals("")) {
            char firstChar = mobileNumber.charAt(0);
            if (firstChar != '7' && firstChar != '8' && firstChar != '9') {
                activity.mobileInput.setText("");
                AppUtils.showInfoDialog(activity.activity, "Info",
                        "Mobile No should start with 9 or 8 or 7", false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
