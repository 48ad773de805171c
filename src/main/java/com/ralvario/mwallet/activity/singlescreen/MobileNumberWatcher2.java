/*
 * Checks the mobile number field on every text change. If the first non-blank character is not 9,
 * 8 or 7, the field is cleared and an info dialog is shown.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

/**
 * Live validation: mobile must start with 9, 8, or 7.
 */
class MobileNumberWatcher2 implements TextWatcher {
    final SinScreenExisitngNoWallet activity;

    MobileNumberWatcher2(SinScreenExisitngNoWallet activity2) {
        this.activity = activity2;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself instead of the s argument, and trims it, so leading spaces are
        // skipped and an empty field passes.
        String input = this.activity.mobileField.getText().toString().trim();
        if (!input.equals("")) {
            char first = input.charAt(0);
            if (first != '9' && first != '8' && first != '7') {
                // Clearing the text fires onTextChanged again. The empty string then passes the
                // check, so the dialog shows only once.
                this.activity.mobileField.setText("");
                AppUtils.showInfoDialog(this.activity.context, "Info", "Mobile No should start with 9 or 8 or 7", false);
            }
        }
    }
}
