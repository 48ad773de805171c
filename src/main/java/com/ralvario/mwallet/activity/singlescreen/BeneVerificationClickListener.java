/*
 * Click handler for the bene verification screen. When the shared static Constants.isPaused flag
 * is set, it clears the MPIN field and opens ChangeMPin instead of verifying. Otherwise it runs
 * the activity's validateInput and starts a BeneVerificationTask only when that returns true.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class BeneVerificationClickListener implements View.OnClickListener {

    final BeneVerificationActivity activity;

    BeneVerificationClickListener(BeneVerificationActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        if (Constants.isPaused) {
            activity.mpinInput.setText("");
            Intent changeMpin = new Intent(activity, ChangeMPin.class);
            activity.startActivity(changeMpin);
        } else {
            boolean isValidated = activity.validateInput();
            if (isValidated) {
                (new BeneVerificationTask(activity)).execute(new Void[0]);
            }

        }
    }
}
