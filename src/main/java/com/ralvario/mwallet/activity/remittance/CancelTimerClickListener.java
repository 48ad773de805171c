/*
 * On cancel, closes the activity's input dialog and removes its pending timeout task from the
 * handler, so that task does not run after the dialog is gone.
 */
package com.ralvario.mwallet.activity.remittance;

import android.view.View;

class CancelTimerClickListener implements View.OnClickListener {

    final BeneRegOtherByBranchDetailsActivity activity;

    CancelTimerClickListener(BeneRegOtherByBranchDetailsActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onClick(View view) {
        activity.inputDialog.dismiss();
        activity.timeoutHandler.removeCallbacks(activity.timeoutTask);
    }
}
