/*
 * Click handler for the TFS Shriram data screen. While Constants.isPaused is set, it empties the
 * MPIN field and opens ChangeMPin; otherwise it calls the screen's validateAndSubmit.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class TFSDataChangeMPinListener implements View.OnClickListener {
    final CashCollectionClientTFSShriramData screen;

    TFSDataChangeMPinListener(CashCollectionClientTFSShriramData screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if(Constants.isPaused) {
            screen.mpinField.setText("");
            screen.startActivity(new Intent(screen, ChangeMPin.class));
        } else {
            // No separate validation gate here: validateAndSubmit is called on every click that is
            // not redirected.
            screen.validateAndSubmit();
        }
    }
}
