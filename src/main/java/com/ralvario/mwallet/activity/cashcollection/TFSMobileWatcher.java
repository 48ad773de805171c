/*
 * Watches the TFS Shriram mobile field during each change. When the trimmed text starts with
 * anything other than 7, 8 or 9, it empties the field and shows an info dialog.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class TFSMobileWatcher implements TextWatcher {
    final CashCollectionClientTFSShriramData screen;

    TFSMobileWatcher(CashCollectionClientTFSShriramData screen) {
        this.screen = screen;
    }

    @Override
    public void afterTextChanged(Editable editable) {}

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Reads and trims the field instead of using charSequence, so " 98" passes because the
        // leading space is removed. "58" is rejected.
        String mobileNumber = screen.mobileField.getText().toString().trim();
        if (!mobileNumber.equals("")) {
            char firstDigit = mobileNumber.charAt(0);
            if (firstDigit != '7' && firstDigit != '8' && firstDigit != '9') {
                // Emptying the field fires onTextChanged again with empty text, which the check
                // above skips, so this does not recurse further.
                screen.mobileField.setText("");
                AppUtils.showInfoDialog(screen, "Info",
                        "Agent/Customer Mobile Number should start with 9 or 8 or 7", false);
            }
        }
    }
}
