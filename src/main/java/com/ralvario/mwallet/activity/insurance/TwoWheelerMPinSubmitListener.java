package com.ralvario.mwallet.activity.insurance;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

/**
 * Validates the entered MPIN and, if it passes, lets the activity reset and submit.
 */
class TwoWheelerMPinSubmitListener implements View.OnClickListener {
    final TwoWheelerReversalActivity activity;

    TwoWheelerMPinSubmitListener(TwoWheelerReversalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // While Constants.isPaused is set, the entry is discarded and ChangeMPin opens instead of
        // submitting.
        if (Constants.isPaused) {
            this.activity.mpinField.setText("");
            this.activity.startActivity(new Intent(this.activity, ChangeMPin.class));
            return;
        }
        // The trimmed MPIN is stored before validation, so mpin holds it even when
        // validation fails.
        this.activity.mpin = this.activity.mpinField.getText().toString().trim();
        String validMpin = this.activity.validateMpin(this.activity.mpin);
        // A failed validation is reported as "false" followed by the message
        if (validMpin.startsWith("false")) {
            // Example: "falseInvalid MPIN" shows "Invalid MPIN".
            AppUtils.showInfoDialog(this.activity.context, "Info", validMpin.substring(5), false);
        } else {
            // validateMpin may have written the fixed "1000" into the field, so it is read again.
            this.activity.mpin = this.activity.mpinField.getText().toString().trim();
            this.activity.resetAndSubmit();
        }
    }
}
