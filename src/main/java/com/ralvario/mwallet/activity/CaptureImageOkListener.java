/*
 * Closes the capture prompt and starts image capture on the Enrollment activity, which it reaches
 * through the parent listener that built the prompt.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class CaptureImageOkListener implements View.OnClickListener {
    private final Dialog dialog;
    final CaptureImageAlertListener parent;

    CaptureImageOkListener(CaptureImageAlertListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Enrollment.startImageCapture(parent.enrollment, 1000);
    }
}
