/*
 * Watches the nominee mobile input and, on every text change, shows an info dialog when the
 * trimmed number does not begin with an allowed mobile prefix.
 */
package com.ralvario.mwallet.activity.insurance;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

class NomineeMobileWatcher implements TextWatcher {
    final CardedInsurance activity;

    NomineeMobileWatcher(CardedInsurance activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check reads the activity's mobileField instead of the s argument, and it runs on
        // each change, so a bad first digit raises the dialog again on later edits.
        if (!Validator.startsWithMobilePrefix(this.activity.mobileField.getText().toString().trim())) {
            AppUtils.showInfoDialog(this.activity, "Info", "Nominee Mobile Number should start with 7, 8 or 9", false);
        }
    }
}
