/*
 * Empties the given text field, then has the details screen show its missed-call confirmation;
 * being a Runnable, it can be posted to a handler and run later.
 */
package com.ralvario.mwallet.activity.remittance;

import android.widget.EditText;

class ClearFieldRunnable implements Runnable {

    private final EditText input;
    final BeneRegOtherByBranchDetailsActivity activity;

    ClearFieldRunnable(BeneRegOtherByBranchDetailsActivity activityRef, EditText inputRef) {
        this.activity = activityRef;
        this.input = inputRef;
    }

    @Override
    public void run() {
        input.setText("");
        activity.showMissedCallConfirm();
    }
}
