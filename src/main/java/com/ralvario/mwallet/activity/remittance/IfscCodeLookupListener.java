/*
 * Handles the submit button of the IFSC screen's code input dialog. The entered code is checked
 * with Validator.validateOtp. On failure a one-button info pop-up shows the message while the
 * input dialog stays open. On success the input dialog closes, the pending passwordRunnable is
 * cancelled and BeneRegIfscDialogTask submits the code as request type "1".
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

class IfscCodeLookupListener implements View.OnClickListener {
    final BeneRegOtherByIfscActivity activity;
    private final EditText input;

    IfscCodeLookupListener(BeneRegOtherByIfscActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        String enteredCode = input.getText().toString();
        String inputResult = Validator.validateOtp(enteredCode);
        // The field is cleared before the result is acted on, so after an error the user types the
        // whole code again.
        input.setText("");
        if (inputResult.startsWith("false")) { // Error Pop-up
            activity.missedCallDialog = new Dialog(activity.context);
            activity.missedCallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.missedCallDialog.setContentView(R.layout.dialog_one_btn_layout);
            activity.missedCallDialog.setCancelable(false);
            TextView titleView = (TextView) activity.missedCallDialog.findViewById(R.id.lblTitle);
            titleView.setText("Info");
            TextView msgView = (TextView) activity.missedCallDialog.findViewById(R.id.lblMsg);
            // The failure string begins with "false"; substring(5) drops that prefix to leave only
            // the message.
            msgView.setText(inputResult.substring(5));
            Button okButton = (Button) activity.missedCallDialog.findViewById(R.id.btnOk);
            okButton.setOnClickListener(new ErrorDialogOkListener(IfscCodeLookupListener.this));
            activity.missedCallDialog.show();
        } else {
            activity.inputDialog.dismiss();
            // clear Runnable function
            activity.handler.removeCallbacks(activity.passwordRunnable);
            // perform task at server side with the entered code
            BeneRegIfscDialogTask codeTask = new BeneRegIfscDialogTask(activity, "1", enteredCode);
            codeTask.execute();
        }
    }

}
