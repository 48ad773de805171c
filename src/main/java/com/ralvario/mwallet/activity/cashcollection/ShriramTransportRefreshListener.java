/*
 * Click handler that calls the Shriram Transport screen's submit method directly, with no network
 * check and no MPIN clearing.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

class ShriramTransportRefreshListener implements View.OnClickListener {
    final CashCollectionClientShriramTransport screen;

    ShriramTransportRefreshListener(CashCollectionClientShriramTransport screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.submit();
    }
}
