/*
 * Click handler for the ShadowFax clear button. It empties only the MPIN field, and only when
 * Constants.confirmFlag equals "Y" ignoring case; the amount field is left alone.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

import com.ralvario.mwallet.util.Constants;

class ShadowFaxClearListener implements View.OnClickListener {
    final CashCollectionClientShadowFax screen;

    ShadowFaxClearListener(CashCollectionClientShadowFax screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if(Constants.confirmFlag.equalsIgnoreCase("Y")) {
            screen.etMPIN.setText("");
        }
    }
}
