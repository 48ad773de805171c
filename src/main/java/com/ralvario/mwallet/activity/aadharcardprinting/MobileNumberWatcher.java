/*
 * Text watcher on the mobile input that empties the field and shows an info dialog when the first
 * non-space character is not 7, 8 or 9.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;

class MobileNumberWatcher implements TextWatcher {

    MobileNumberWatcher(AadharPrinting printing) {
        this.printing = printing;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s, and trims it, so leading spaces are skipped and an
        // empty or blank field passes the check.
        String mNo = printing.mobileInput.getText().toString().trim();
        if (!mNo.equals("")) {
            char mobHead = mNo.charAt(0);
            if (mobHead != '7' && mobHead != '8' && mobHead != '9') {
                // Clearing the text fires onTextChanged again, but the empty text then skips the
                // check, so the dialog is shown only once.
                printing.mobileInput.setText("");
                AppUtils.showInfoDialog(printing.context, "Info", "Customer Mobile Number should start with 9 or 8 or 7", false);
            }
        }
    }

    final AadharPrinting printing;
}
