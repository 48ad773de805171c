/*
 * Handles OK on the PIN dialog. The trimmed entry is checked with Validator.validateOtp. A result
 * starting with "false" opens a non-cancellable error dialog. Any other result closes the PIN
 * dialog, removes the pending retry callback and runs NcReversalTask with type "1" and the PIN.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.Validator;

class PinSubmitListener implements View.OnClickListener
{
    final ReversalTask task;
    private final Context context;

    PinSubmitListener(ReversalTask task, Context context)
    {
        this.task = task;
        this.context = context;
    }

    @Override
    public void onClick(View arg0)
    {
        String pin = task.pinInput.getText().toString().trim();
        String result = Validator.validateOtp(pin);
        // The field is cleared before the branch, so after an error the user types the whole PIN
        // again.
        task.pinInput.setText("");

        if (result.startsWith("false"))
        {
            // The error dialog lives in a static field so that ErrorDismissListener and
            // ReversalTask.showConfirmDialog can dismiss it.
            BeneDetailsConfirmNCReversal.dialog = new Dialog(context);

            BeneDetailsConfirmNCReversal.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            BeneDetailsConfirmNCReversal.dialog.setContentView(R.layout.dialog_one_btn_layout);
            BeneDetailsConfirmNCReversal.dialog.setCancelable(false);

            TextView lblTitle = (TextView) BeneDetailsConfirmNCReversal.dialog.findViewById(R.id.lblTitle);
            lblTitle.setText("Info");
            TextView lblMsg = (TextView) BeneDetailsConfirmNCReversal.dialog.findViewById(R.id.lblMsg);
            // The message shown is the text after the five-character "false" prefix.
            lblMsg.setText(result.substring(5));

            Button button = (Button) BeneDetailsConfirmNCReversal.dialog.findViewById(R.id.btnOk);
            button.setOnClickListener(new ErrorDismissListener(this));

            BeneDetailsConfirmNCReversal.dialog.show();
        }
        else
        {
            task.inputDialog.dismiss();

            // Removing the callback first keeps RetryRunnable from opening the missed-call
            // question after a PIN has been sent.
            task.handler.removeCallbacks(task.timeoutRunnable);
            new NcReversalTask(task.activity, "1", pin).execute(new Void[0]);
        }
    }
}
