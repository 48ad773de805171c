/*
 * Click handler that empties both the amount and MPIN fields of the TFS Shriram data screen on
 * every click, with no flag check.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

class TFSDataClearListener implements View.OnClickListener {
    final CashCollectionClientTFSShriramData screen;

    TFSDataClearListener(CashCollectionClientTFSShriramData screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.amountField.setText("");
        screen.mpinField.setText("");
    }
}
