/*
 * Checks the mobile number field on every edit. A non-empty value whose first character is not 7,
 * 8 or 9 is cleared, and an info dialog explains the rule.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobileNumberWatcher implements TextWatcher {
    final SinScreenEnrollmentActivity activity; // outer instance for parent's field access

    MobileNumberWatcher(SinScreenEnrollmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Reads the field itself, trimmed, instead of the change arguments, so leading spaces are
        // ignored when the first digit is tested.
        String tempString = activity.mobileField.getText().toString()
                .trim();
        // The empty check also ends the chain when setText("") below fires this watcher again.
        if (!tempString.equals("")) {
            char firstChar = tempString.charAt(0);
            if (firstChar == '7' || firstChar == '8' || firstChar == '9') {
                // do nothing
            } else {

                // Clearing removes the whole entry, not just the bad first character.
                activity.mobileField.setText("");
                AppUtils.showInfoDialog(activity.context, "Info",
                        "Mobile No should start with 9 or 8 or 7", false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
