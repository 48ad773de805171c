/*
 * Dialog button handler that dismisses its dialog and then calls the activity's captureImage, so
 * the dialog is gone before image capture begins.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.view.View;

class TwoWheelerDismissAndSubmitListener implements View.OnClickListener {
    private final Dialog dialog;
    final TwoWheelerReversalActivity activity;

    TwoWheelerDismissAndSubmitListener(TwoWheelerReversalActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.captureImage();
    }
}
