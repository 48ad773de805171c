/*
 * Chains the first box of the re-entered UID to the second: each edit is checked as it happens,
 * and focus moves only when the text is exactly four characters long.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves on to the next UID box once four digits are in.
 */
class ReenterUidPart1Watcher implements TextWatcher {

    ReenterUidPart1Watcher(AadharPrinting printing) {
        this.printing = printing;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check is equality, so any other length, including one left after a deletion, keeps
        // focus in this box.
        if (s.length() == 4)
            printing.reenterUidPart2Input.requestFocus();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }

    final AadharPrinting printing;
}
