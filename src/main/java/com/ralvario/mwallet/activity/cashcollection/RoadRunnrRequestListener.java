/*
 * Click handler that empties the RoadRunnr MPIN field, then either shows an info dialog about the
 * missing network or starts MpinPrecheckTask on the screen.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class RoadRunnrRequestListener implements View.OnClickListener {
    final CashCollectionClientRoadRunnr screen;

    RoadRunnrRequestListener(CashCollectionClientRoadRunnr screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // This runs before the network check, so the MPIN is emptied on both branches, even when
        // nothing is sent.
        screen.etMPIN.setText("");
        if(!AppUtils.isNetworkAvailable(screen)) {
            AppUtils.showInfoDialog(screen, "Info",
                    "Network is unavailable. Please check GPRS setting.", false);
        } else {
            (new MpinPrecheckTask(screen)).execute(new Void[0]);
        }
    }
}
