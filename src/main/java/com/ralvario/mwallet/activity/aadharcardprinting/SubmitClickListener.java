/*
 * Submit handler with three outcomes. If Constants.isPaused is set, the user is sent to
 * ChangeMPin. Without a network, an info dialog says so. Otherwise the entered MPIN is validated,
 * and a valid one closes the given dialog and starts a PrintRequestTask.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;

class SubmitClickListener implements View.OnClickListener {

    SubmitClickListener(AadharPrinting printing, Context context, Dialog dialog) {
        this.printing = printing;
        this.context = context;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // isPaused is checked first, so while it is set the MPIN is neither validated nor sent,
        // only cleared.
        if (Constants.isPaused) {
            printing.mpinInput.setText("");
            printing.startActivity(new Intent(context, ChangeMPin.class));
        } else
        if (!AppUtils.isNetworkAvailable(context))
            AppUtils.showInfoDialog(context, "Info", "Network is unavailable. Please check GPRS setting.", false);
        else {
            // Stored in spare before validation, because PrintRequestTask reads spare as the MPIN
            // it sends.
            printing.spare = printing.mpinInput.getText().toString();
            String validMsg = Validator.validateMpin(printing.spare);
            // a failed validation is reported as "false" followed by the message
            if (validMsg.startsWith("false")) {
                printing.mpinInput.setText("");
                AppUtils.showInfoDialog(context, "Info", validMsg.substring(5), false);
                return;
            } else {
                // The dialog closes before the task starts, and the task's own progress dialog
                // then appears.
                dialog.dismiss();
                (new PrintRequestTask(printing, context)).execute(new Void[0]);
                return;
            }
        }
    }

    final AadharPrinting printing;
    private final Context context;
    private final Dialog dialog;
}
