/*
 * Checks yet another mobile number field by its first non-space character: anything but 7, 8 or 9
 * clears the text and raises an info dialog through the owning NoClickListener's parent context.
 */
package com.ralvario.mwallet.task;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ralvario.mwallet.util.AppUtils;

class MobilePrefixWatcherTwo implements TextWatcher {
    final NoClickListener owner;
    private final EditText mobileField;

    MobilePrefixWatcherTwo(NoClickListener noClickListener, EditText editText) {
        this.owner = noClickListener;
        mobileField = editText;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Only the start of the text is checked; e.g. "7x" passes because just '7' is tested.
        String mobNumber = mobileField.getText().toString().trim();
        if (mobNumber.equals(""))
            return;

        int start = (int) mobNumber.charAt(0);

        // 55, 56 and 57 are the codes of '7', '8' and '9'
        if (start != 55 && start != 56 && start != 57) {
            // Clearing first makes this callback run again with empty text, which returns at the
            // check above without a second dialog.
            mobileField.setText("");

            AppUtils.showInfoDialog(owner.parent.context, "Info", "Mobile No should start with 9 or 8 or 7", false);
        }
    }
}
