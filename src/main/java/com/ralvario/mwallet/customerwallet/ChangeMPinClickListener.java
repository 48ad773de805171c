/*
 * Handles a click in a BeneDeletionFragment. It marks CustomerWalletActivity.actionTriggered, then
 * either clears the MPIN field and opens the ChangeMPin screen when Constants.isPaused is set, or
 * runs the fragment's validateAndDelete.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class ChangeMPinClickListener implements View.OnClickListener {
    final BeneDeletionFragment activity;
    ChangeMPinClickListener(final BeneDeletionFragment activity) {
        this.activity = activity;
    }

@Override
         public void onClick(View v) {
                 // Set before the branch, so it is recorded on both paths.
                 CustomerWalletActivity.actionTriggered = true;
                 if (Constants.isPaused) {
                     activity.mpinEdit.setText("");
                     activity.startActivity(new Intent(activity.context, ChangeMPin.class));
                 } else {
                     activity.validateAndDelete();
                 }
             }

}
