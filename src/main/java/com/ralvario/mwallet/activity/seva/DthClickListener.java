/*
 * Forwards each click to DTHRechargeActivity.validateInputs and does no network or input check of
 * its own.
 */
package com.ralvario.mwallet.activity.seva;

import android.view.View;

class DthClickListener implements View.OnClickListener {
    final DTHRechargeActivity activity;
    DthClickListener(DTHRechargeActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.validateInputs();
    }
}
