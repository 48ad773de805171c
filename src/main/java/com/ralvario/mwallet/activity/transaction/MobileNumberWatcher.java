/*
 * Watches the mobile number field on the cash payback withdrawal screen. After every change, it
 * checks only the first character of the trimmed text. If that character is not 7, 8 or 9, it
 * clears the field and shows an info dialog.
 */
package com.ralvario.mwallet.activity.transaction;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobileNumberWatcher implements TextWatcher {

    final CashPaybackWithdrawalActivity activity;

    MobileNumberWatcher(CashPaybackWithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // The check reads the field directly rather than the changed sequence, and blank input is
        // ignored.
        String mobileNo = activity.mobileField.getText().toString().trim();
        if (!mobileNo.equals("")) {
            char ch = mobileNo.charAt(0);
            if (ch != '7' && ch != '8' && ch != '9') {
                // Clearing the field fires onTextChanged again. The text is then empty, so no
                // second dialog appears.
                activity.mobileField.setText("");
                AppUtils.showInfoDialog(activity, "Info", "Mobile No should start with 9 or 8 or 7", false);
            }
        }
    }
}
