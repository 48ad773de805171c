/*
 * Handles "Yes" to account opening. It closes the Yes/No dialog and shows a one-button,
 * non-cancelable prompt asking to capture the customer image. Its OK goes to
 * CaptureImageOkListener, which starts capture with code 1000.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class ConfirmAccountOpeningListener implements View.OnClickListener {
    final AccountOpeningClickListener parent; // outer instance for parent's field access

    private final Dialog dialog;

    ConfirmAccountOpeningListener(AccountOpeningClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The local dialog shadows the already dismissed field and is the one passed to
        // CaptureImageOkListener to close.
        Dialog dialog = new Dialog(parent.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_one_btn_layout);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Alert");
        ((TextView) dialog.findViewById(R.id.lblMsg))
                .setText("Press OK to Capture Customer Image");
        ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new CaptureImageOkListener(this, dialog));
        dialog.show();
    }
}
