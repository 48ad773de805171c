/*
 * Watches the cash-in customer mobile number and rejects one whose first character is not 7, 8, 9
 * or 3. A rejected number is cleared and an info dialog explains the rule.
 */
package com.ralvario.mwallet.activity.transaction;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class CashInMobileWatcher implements TextWatcher {

    private final CashInActivity activity;

    CashInMobileWatcher(CashInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable et) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed field text is read instead of s, so leading spaces are skipped and the first
        // real character is the one checked.
        String mobNo = activity.customerMobileField.getText().toString().trim();
        // Blank text is skipped, so an emptied field raises no dialog. If this watcher is attached
        // to the same field, clearing it below does not trigger a second warning.
        if (!mobNo.equals("")) {
            char mobDigit = mobNo.charAt(0);
            if (!((mobDigit == '7') || (mobDigit == '8') || (mobDigit == '9') || (mobDigit == '3'))) {
                String title = "Info";
                String warning = "Mobile No should start with 9 or 8 or 7 or 3";
                activity.customerMobileField.setText("");
                AppUtils.showInfoDialog(activity, title, warning, false);
            }
        }
    }
}
