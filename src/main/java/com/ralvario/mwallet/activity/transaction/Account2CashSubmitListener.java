/*
 * Handles the MPIN submit button of the account-to-cash confirmation dialog. When
 * Constants.isPaused is set it clears the MPIN field and opens ChangeMPin. Otherwise it either
 * reports a missing network, rejects an MPIN that fails the four-character length check, or starts
 * a TransferTask with the receiver details held on Account2CashRecDetailsActivity.
 */
package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.task.TransferTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;

class Account2CashSubmitListener implements View.OnClickListener {

    /**
     * Owning activity; its context, mobileNo and Rev-suffixed fields supply every TransferTask
     * argument.
     */
    final Account2CashRecDetailsActivity activity;

    private final EditText mpinField;
    private final Dialog dialog;

    Account2CashSubmitListener(Account2CashRecDetailsActivity activity, EditText mpinField, Dialog dialog) {
        this.activity = activity;
        this.mpinField = mpinField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (Constants.isPaused) {
            mpinField.setText("");
            activity.startActivity(new Intent(activity, ChangeMPin.class));
        } else {
            if (!AppUtils.isNetworkAvailable(activity)) {
                dialog.dismiss();
                AppUtils.showInfoDialog(activity, "Info", "Network is unavailable. Please check GPRS setting.", false);
            } else {
                String mpin = mpinField.getText().toString().trim();
                // The field is cleared right after reading, so the entered MPIN leaves the screen
                // whichever branch follows.
                mpinField.setText("");
                String errorCode = Validator.validateLength(mpin, 4);
                if (errorCode.startsWith("false")) {
                    // On failure the validator's string begins with "false". Dropping its first
                    // six characters, "false" plus one separator, leaves the message text to show.
                    errorCode = errorCode.substring(6);
                    AppUtils.showInfoDialog(activity.context, "Info", errorCode, false);
                } else {
                    new TransferTask(activity.context, activity.mobileNo, activity.txnIdRev, mpin, activity.amountRev, activity.partyIdRev, activity.customerMobileRev).execute(new Void[0]);
                }
            }
        }
    }
}
