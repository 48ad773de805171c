/*
 * Dialog button handler that first dismisses its dialog and then asks TwoWheelerReversalActivity
 * to show its confirmation dialog, so the first one is closed before the next appears.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.view.View;

class TwoWheelerDismissAndCalculateListener implements View.OnClickListener {
    private final Dialog dialog;
    final TwoWheelerReversalActivity activity;

    TwoWheelerDismissAndCalculateListener(TwoWheelerReversalActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.showConfirmationDialog();
    }
}
