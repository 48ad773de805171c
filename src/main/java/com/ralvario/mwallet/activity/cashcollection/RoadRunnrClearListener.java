/*
 * Click handler that resets the RoadRunnr entry fields. The amount is always emptied, but the MPIN
 * is cleared only when Constants.confirmFlag equals "Y" in either letter case.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

import com.ralvario.mwallet.util.Constants;

class RoadRunnrClearListener implements View.OnClickListener {
    final CashCollectionClientRoadRunnr screen;

    RoadRunnrClearListener(CashCollectionClientRoadRunnr screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if(Constants.confirmFlag.equalsIgnoreCase("Y")) {
            screen.etMPIN.setText("");
        }
        screen.etAmt.setText("");
    }
}
