/*
 * Submit-button handler that passes each click straight to the registration activity's
 * onNextClicked and keeps no state of its own.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

class BeneRegSubmitListener implements View.OnClickListener {
    final BeneRegistrationActivity activity;

    BeneRegSubmitListener(BeneRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onNextClicked();
    }
}
