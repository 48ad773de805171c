/*
 * Chooses between changing the mPIN and paying. While Constants.isPaused is set, it clears the
 * mPIN field and opens ChangeMPin; otherwise it calls submitPayment on the activity.
 */
package com.ralvario.mwallet.activity.seva;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class DthMPinClickListener implements View.OnClickListener {
    final DTHRechargeActivity activity;
    DthMPinClickListener(DTHRechargeActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        //CHECK FOR CHANGE_MPIN
        if( Constants.isPaused ){
            activity.mPinField.setText("");
            activity.startActivity(new Intent(activity.context, ChangeMPin.class));
        }else {
            activity.submitPayment();
        }
    }
}
