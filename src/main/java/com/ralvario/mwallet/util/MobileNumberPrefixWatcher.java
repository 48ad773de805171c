/*
 * Text watcher that, after each edit, checks that the trimmed field text starts with 7, 8 or 9;
 * otherwise it empties the field and shows an info dialog.
 */
package com.ralvario.mwallet.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class MobileNumberPrefixWatcher implements TextWatcher {

    private final EditText editText;
    private final Context context;

    MobileNumberPrefixWatcher(EditText editText, Context context) {
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the EditText rather than s, and trims, so a leading space before 9 still passes.
        String mobileNovalue = editText.getText().toString().trim();
        // Empty text is skipped, which also ends the second call that setText("") below triggers
        // on this same watcher.
        if (!mobileNovalue.equals("")) {
            char c = mobileNovalue.charAt(0);
            if (c == '7' || c == '8' || c == '9') {

            } else {
                // The whole text is cleared, not just its first digit: pasting 6123 leaves the
                // field empty.
                editText.setText("");
                AppUtils.showInfoDialog(context, "Info",
                        "Customer Mobile No should start with 9 or 8 or 7", false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
