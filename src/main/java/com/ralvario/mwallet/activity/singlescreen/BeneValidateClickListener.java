/*
 * Validates the text typed into a dialog field through the host activity. If the text is accepted,
 * it closes the dialog and starts a VerifyBeneTask with the same text; if rejected, the dialog
 * stays open and the reason is shown.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.util.AppUtils;

class BeneValidateClickListener implements View.OnClickListener {

    final SinScreenBeneRegActivity activity;
    private final EditText editText;
    private final Dialog dialog;

    BeneValidateClickListener(SinScreenBeneRegActivity hostActivity, EditText input, Dialog hostDialog) {
        activity = hostActivity;
        editText = input;
        dialog = hostDialog;
    }

    @Override
    public void onClick(View view) {
        // result is "true" or "false" followed by the message to show
        String result = activity.validatePanchayat(editText.getText().toString());
        if (result.startsWith("false")) {
            // substring(5) drops the leading "false", so a result like "false Bad input" shows "
            // Bad input".
            AppUtils.showInfoDialog(activity, "Info", result.substring(5), false);
        } else {
            dialog.dismiss();
            new VerifyBeneTask(activity, editText.getText().toString()).execute(new Void[0]);
        }
    }
}
