/*
 * Handler for the change-MPIN link in the mobile update dialog. It clears the MPIN field and, when
 * a network is available, runs an MPIN precheck task.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class MPinResendListener implements View.OnClickListener {
    private final EditText mpinField;
    /**
     * Gives access to the fund transfer activity through its activity field.
     */
    final UpdateMobileDialogListener owner;

    MPinResendListener(UpdateMobileDialogListener updateMobileDialogListener, EditText editText) {
        this.owner = updateMobileDialogListener;
        this.mpinField = editText;
    }

    @Override
    public void onClick(View view) {
        // The field is cleared before the network check, so it is emptied even when no request is
        // sent.
        this.mpinField.setText("");
        if (!AppUtils.isNetworkAvailable(this.owner.activity.context)) {
            AppUtils.showInfoDialog(this.owner.activity.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
        } else {
            new MpinPrecheckTask(this.owner.activity.context).execute(new Void[0]);
        }
    }
}
