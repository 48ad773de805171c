/*
 * Checks the OTP typed into the input dialog, then either reports a validation message or submits
 * the code. An invalid code is reported in a one-button dialog kept in a static field on the
 * details activity, where StaticDialogDismissListener can close it. A valid code closes the input
 * dialog, cancels the timeout and starts the registration dialog task in mode "1" with the code.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.Validator;

class ValidateAndSendClickListener implements View.OnClickListener {

    private final EditText inputField;
    final BeneRegOtherByBranchDetailsActivity activity;

    ValidateAndSendClickListener(BeneRegOtherByBranchDetailsActivity activityRef, EditText inputRef) {
        this.activity = activityRef;
        this.inputField = inputRef;
    }

    @Override
    public void onClick(View view) {
        String otp = inputField.getText().toString();
        String validation = Validator.validateOtp(otp);
        // The field is cleared on both paths after its value was copied, so a rejected code has to
        // be typed again.
        inputField.setText("");
        if (validation.startsWith("false")) {
            // Each invalid attempt replaces the static reference, so only the newest error dialog
            // can be reached through it.
            BeneRegOtherByBranchDetailsActivity.pendingDialog = new Dialog(activity.activity);
            BeneRegOtherByBranchDetailsActivity.pendingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            BeneRegOtherByBranchDetailsActivity.pendingDialog.setContentView(R.layout.dialog_one_btn_layout);
            BeneRegOtherByBranchDetailsActivity.pendingDialog.setCancelable(false);
            ((TextView) BeneRegOtherByBranchDetailsActivity.pendingDialog.findViewById(R.id.lblTitle)).setText("Info");
            ((TextView) BeneRegOtherByBranchDetailsActivity.pendingDialog.findViewById(R.id.lblMsg)).setText(validation.substring(5));
            ((Button) BeneRegOtherByBranchDetailsActivity.pendingDialog.findViewById(R.id.btnOk)).setOnClickListener(new StaticDialogDismissListener(this));
            BeneRegOtherByBranchDetailsActivity.pendingDialog.show();
        } else {
            // Removing the timeout callback keeps it from firing after the code has been sent.
            activity.inputDialog.dismiss();
            activity.timeoutHandler.removeCallbacks(activity.timeoutTask);
            new BeneRegBranchDialogTask(activity, "1", otp).execute();
        }
    }
}
