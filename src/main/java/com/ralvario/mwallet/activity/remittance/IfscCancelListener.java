/*
 * Cancel handler for the code input dialog: it closes the dialog and removes pending
 * passwordRunnable callbacks from the activity's handler, so that runnable does not run
 * afterwards.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

class IfscCancelListener implements View.OnClickListener {
    final BeneRegOtherByIfscActivity activity;

    IfscCancelListener(BeneRegOtherByIfscActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputDialog.dismiss();
        // stop runnable from execution
        activity.handler.removeCallbacks(activity.passwordRunnable);
    }
}
