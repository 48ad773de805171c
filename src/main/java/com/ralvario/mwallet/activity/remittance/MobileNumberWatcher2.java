/*
 * Text watcher on the beneficiary mobile field that rejects any number whose first digit is not 9,
 * 8 or 7.
 */
package com.ralvario.mwallet.activity.remittance;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobileNumberWatcher2 implements TextWatcher {
    final BeneRegOtherByIfscActivity activity;

    MobileNumberWatcher2(BeneRegOtherByIfscActivity activity) {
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
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read back from the field and trimmed, so leading spaces are ignored and an
        // empty field is left alone.
        String mobileNo = activity.beneMobNoInput.getText().toString().trim();
        if (!mobileNo.equals("")) {
            char firstChar = mobileNo.charAt(0);
            if (firstChar != '9' && firstChar != '8' && firstChar != '7') {
                // Clearing the field fires onTextChanged again, but the empty text then skips the
                // check, so the dialog appears once; typing "6" empties the field and shows the
                // message.
                activity.beneMobNoInput.setText("");
                AppUtils
                        .showInfoDialog(activity.context, "Info",
                                "Mobile No should start with 9 or 8 or 7", false);
            }
        }
    }
}
