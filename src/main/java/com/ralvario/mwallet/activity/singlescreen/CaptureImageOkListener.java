/*
 * Handles the OK button of the capture prompt by closing it and starting image capture with
 * request code 1000. It reaches the activity through ConfirmAccountOpeningListener and then its
 * AccountOpeningClickListener.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

class CaptureImageOkListener implements View.OnClickListener {
    final ConfirmAccountOpeningListener parent; // outer instance for parent's field access

    private final Dialog dialog;

    CaptureImageOkListener(ConfirmAccountOpeningListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        parent.parent.activity.startImageCapture(1000);
    }
}
