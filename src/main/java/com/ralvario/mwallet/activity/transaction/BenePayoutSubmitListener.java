/*
 * Submit handler for the payout MPIN. When the session is paused, it clears the field and opens
 * ChangeMPin. Otherwise the MPIN is read, checked by Validator.validateMpin and cleared from the
 * field. A passing MPIN starts BenePayoutRequestTask, and a failing one shows the validator's
 * message.
 */
package com.ralvario.mwallet.activity.transaction;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;

class BenePayoutSubmitListener implements View.OnClickListener {

    private final EditText mpinInput;
    final BenePayoutActivity activity;

    BenePayoutSubmitListener(BenePayoutActivity activity, EditText mpinInput) {
        this.activity = activity;
        this.mpinInput = mpinInput;
    }

    public void onClick(View v) {
        if (Constants.isPaused) {
            mpinInput.setText("");
            Intent mpin = new Intent(activity, ChangeMPin.class);
            activity.startActivity(mpin);
        } else {
            // When confirmFlag is "N" in any letter case, the field is filled with "1000" before
            // it is read, so that fixed value is validated and sent.
            if (Constants.confirmFlag.equalsIgnoreCase("N")) {
                mpinInput.setText("1000");
            }
            String mpin = mpinInput.getText().toString().trim();
            String validationResp = Validator.validateMpin(mpin);
            // The field is cleared before the result is inspected, so the user has to retype the
            // MPIN after either outcome.
            mpinInput.setText("");
            if (validationResp.contains("false"))
                AppUtils.showInfoDialog(activity, "Info", validationResp.substring(5), false);
            else if (validationResp.contains("true")) {
                BenePayoutRequestTask benePayoutRequestTask = new BenePayoutRequestTask(this, mpin);
                benePayoutRequestTask.execute();
            }
        }
    }
}
