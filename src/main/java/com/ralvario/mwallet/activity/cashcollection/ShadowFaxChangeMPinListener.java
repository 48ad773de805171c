/*
 * Click handler for the ShadowFax cash-collection screen: it either opens ChangeMPin or, once the
 * screen's validateInput check passes, starts a ShadowFaxRequestTask.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class ShadowFaxChangeMPinListener implements View.OnClickListener {
    final CashCollectionClientShadowFax screen;

    ShadowFaxChangeMPinListener(CashCollectionClientShadowFax screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // While Constants.isPaused is set, nothing is submitted and the MPIN field is emptied
        // before leaving. A false validateInput result does nothing here.
        if(Constants.isPaused) {
            screen.etMPIN.setText("");
            screen.startActivity(new Intent(screen, ChangeMPin.class));
        } else if(screen.validateInput()) {
            new ShadowFaxRequestTask(screen).execute();
        }
    }
}
