/*
 * Checks the cancel-transaction form before starting CancelTransactionTask, and opens ChangeMPin
 * instead when the session is paused. The transaction ID goes through three Validator checks in
 * turn, and each failure shows an info dialog and returns. The MPIN is then validated, unless
 * confirmFlag is "N", in which case "1000" is written into the field instead.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;

class CancelTransactionClickListener implements View.OnClickListener {

    private final CancelTransactionActivity activity;

    CancelTransactionClickListener(CancelTransactionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (Constants.isPaused) {
            activity.mpinInput.setText("");
            Intent mpin = new Intent(activity, ChangeMPin.class);
            activity.startActivity(mpin);
        } else {
            String txnIdInput = activity.txnIdInput.getText().toString();
            String warning;
            // Only the first failing check is reported. The last two share one message, so the
            // dialog does not say which of them failed.
            if (!Validator.isNotBlank(txnIdInput)) {
                warning = "Transaction ID cannot be blank";
                AppUtils.showInfoDialog(activity, "Info", warning, false);
                return;
            } else if (!(Validator.isWithoutHyphen(txnIdInput))) {
                warning = "Please enter valid Transaction ID";
                AppUtils.showInfoDialog(activity, "Info", warning, false);
                return;
            } else if (!(Validator.hasNonZeroDigit(txnIdInput))) {
                warning = "Please enter valid Transaction ID";
                AppUtils.showInfoDialog(activity, "Info", warning, false);
                return;
            } else {
                // With confirmFlag "N" the MPIN is not validated, and the "1000" written here is
                // what CancelTransactionTask later reads from the field.
                if (Constants.confirmFlag.equalsIgnoreCase("N")) {
                    activity.mpinInput.setText("1000");
                } else {
                    String mpin = activity.mpinInput.getText().toString();
                    String validationResp = Validator.validateMpin(mpin);
                    // A "false" prefix marks failure, and substring(5) drops it, so "falseX" shows
                    // "X". The rejected MPIN is cleared first.
                    if (validationResp.startsWith("false")) {
                        activity.mpinInput.setText("");
                        AppUtils.showInfoDialog(activity, "Info", validationResp.substring(5), false);
                        return;
                    }
                }
                CancelTransactionTask cancelTransactionTask = new CancelTransactionTask(activity);
                cancelTransactionTask.execute();
            }
        }
    }
}
