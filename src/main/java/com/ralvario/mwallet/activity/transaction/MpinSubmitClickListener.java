/*
 * Validates the MPIN typed on the merchant payout screen. If it passes, CashPayOutTask starts with
 * that MPIN and the amount bound when the listener was made; the Constants.isPaused branch instead
 * clears the field and opens ChangeMPin.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.task.CashPayOutTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;

class MpinSubmitClickListener implements View.OnClickListener {

    final MerchantPayoutActivity activity;

    /**
     * Bound at construction and sent unchanged; it is not re-read from any field.
     */
    private final double amount;

    MpinSubmitClickListener(MerchantPayoutActivity activity, double amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onClick(View v) {
        if (Constants.isPaused) {
            activity.mpinInput.setText("");
            activity.startActivity(new Intent(activity.context, ChangeMPin.class));
        } else {
            String mpin = activity.mpinInput.getText().toString();
            // Checks run in order: not blank, trimmed length of at least four, no hyphen. Only the
            // first failure's message is shown; for example "12" fails the length check, and
            // "12-4" passes it but fails the hyphen check.
            if (!Validator.isNotBlank(mpin)) {
                AppUtils.showInfoDialog(activity.context, "Info", "Please Enter MPIN", false);
            } else if (!Validator.hasMinTrimmedLength(mpin, 4)) {
                AppUtils.showInfoDialog(activity.context, "Info", "Please Enter 4 digit MPIN", false);
            } else if (!Validator.isWithoutHyphen(mpin)) {
                AppUtils.showInfoDialog(activity.context, "Info", "Please Enter valid MPIN", false);
            } else {
                new CashPayOutTask(activity.context, mpin, amount).execute(new Void[0]);
            }
        }
    }
}
