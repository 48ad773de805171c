/*
 * OK handler for a first dialog on the Enrollment screen. It replaces that dialog with a second,
 * non-cancelable prompt, whose OK button starts the customer image capture through
 * CaptureImageOkListener.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class CaptureImageAlertListener implements View.OnClickListener {
    final Enrollment enrollment;
    private final Dialog dialog;

    CaptureImageAlertListener(Enrollment postScreen, Dialog dialog) {
        this.enrollment = postScreen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The first dialog is dismissed before the second is built, so only one of them is on
        // screen at a time.
        dialog.dismiss();
        Dialog discardDialog = new Dialog(enrollment);
        discardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        discardDialog.setContentView(R.layout.dialog_one_btn_layout);
        discardDialog.setCancelable(false);
        TextView content = (TextView)discardDialog.findViewById(R.id.lblTitle);
        content.setText("Alert");
        TextView message = (TextView)discardDialog.findViewById(R.id.lblMsg);
        message.setText("Press OK to Capture Customer Image");
        Button okBtn = (Button)discardDialog.findViewById(R.id.btnOk);
        // This listener is passed in, not the enrollment, and CaptureImageOkListener reaches the
        // activity through its enrollment field.
        okBtn.setOnClickListener(new CaptureImageOkListener(this,discardDialog));
        discardDialog.show();
    }
}
