/*
 * Click handler for the RoadRunnr cash-collection screen: it either sends the user to the
 * ChangeMPin screen or, once the screen's validateInput check passes, starts a
 * RoadRunnrRequestTask.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class RoadRunnrChangeMPinListener implements View.OnClickListener {
    final CashCollectionClientRoadRunnr screen;

    RoadRunnrChangeMPinListener(CashCollectionClientRoadRunnr screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // While Constants.isPaused is set, no request is sent. The MPIN field is emptied before
        // ChangeMPin opens, and a failed validateInput does nothing here.
        if(Constants.isPaused) {
            screen.etMPIN.setText("");
            screen.startActivity(new Intent(screen, ChangeMPin.class));
        } else if(screen.validateInput()) {
            new RoadRunnrRequestTask(screen).execute();
        }
    }
}
