/*
 * Click handler that empties the Shriram Transport MPIN field, then either reports a missing
 * network or starts MpinPrecheckTask. It uses the screen's context field, not the screen, for all
 * three calls.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ShriramTransportRequestListener implements View.OnClickListener {
    final CashCollectionClientShriramTransport screen;

    ShriramTransportRequestListener(CashCollectionClientShriramTransport screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // Cleared before the network check, so the MPIN is emptied whichever branch runs.
        screen.mpinField.setText("");
        if(!AppUtils.isNetworkAvailable(screen.context)) {
            AppUtils.showInfoDialog(screen.context, "Info",
                    "Network is unavailable. Please check GPRS setting.", false);
        } else {
            (new MpinPrecheckTask(screen.context)).execute(new Void[0]);
        }
    }
}
