/*
 * Runnable that empties the given input field and then asks the IFSC registration screen to show
 * its missed-call confirmation, in that order.
 */
package com.ralvario.mwallet.activity.remittance;

import android.widget.EditText;

class ClearInputRunnable implements Runnable {
    final BeneRegOtherByIfscActivity activity;
    private final EditText input;

    ClearInputRunnable(BeneRegOtherByIfscActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void run() {
        input.setText("");
        activity.showMissedCallConfirm();
    }
}
