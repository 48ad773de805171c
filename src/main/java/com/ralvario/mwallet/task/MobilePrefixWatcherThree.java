/*
 * Enforces the same leading-digit rule as MobilePrefixWatcherOne on another EditText: once the
 * trimmed text is non-empty, a first character outside 7, 8 and 9 clears the field and opens an
 * info dialog on owner.parent.context.
 */
package com.ralvario.mwallet.task;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ralvario.mwallet.util.AppUtils;

class MobilePrefixWatcherThree implements TextWatcher {

    final NoClickListener owner;
    private final EditText mobileField;

    MobilePrefixWatcherThree(NoClickListener noClickListener, EditText editText) {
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
        // The check uses the trimmed field content, so leading spaces never count as the first
        // character; e.g. "  81" is tested on '8'.
        String mobNumber = mobileField.getText().toString().trim();
        // Stops the recursive call that setText("") triggers, so only one dialog appears per
        // rejected entry.
        if (mobNumber.equals(""))
            return;

        int start = (int) mobNumber.charAt(0);

        // 55, 56 and 57 are the codes of '7', '8' and '9'
        if (start != 55 && start != 56 && start != 57) {
            mobileField.setText("");
            AppUtils.showInfoDialog(owner.parent.context, "Info", "Mobile No should start with 9 or 8 or 7", false);
        }
    }

}
