/*
 * Empties the given text field, then has the account-to-cash screen show its missed-call
 * confirmation dialog; being a Runnable, it can be posted to a handler.
 */
package com.ralvario.mwallet.activity.remittance;

import android.widget.EditText;

class ClearTextRunnable implements Runnable {

    private final EditText input;
    final AccountToCashActivity activity;

    ClearTextRunnable(AccountToCashActivity activityRef, EditText inputRef) {
        this.activity = activityRef;
        this.input = inputRef;
    }

    @Override
    public void run() {
        input.setText("");
        activity.showMissedCallConfirmDialog();
    }
}
