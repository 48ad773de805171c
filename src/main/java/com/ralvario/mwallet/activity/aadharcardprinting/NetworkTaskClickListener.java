/*
 * Click handler that clears the MPIN field, then reports that the network is missing or starts an
 * MpinPrecheckTask with the stored context.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.content.Context;
import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class NetworkTaskClickListener implements View.OnClickListener {

    NetworkTaskClickListener(AadharPrinting printing, Context context) {
        this.printing = printing;
        this.context = context;
    }

    public void onClick(View view) {
        // The MPIN field is cleared before the network check, so it is emptied even when there is
        // no network.
        printing.mpinInput.setText("");
        if (!AppUtils.isNetworkAvailable(context))
            AppUtils.showInfoDialog(context, "Info", "Network is unavailable. Please check GPRS setting.", false);
        else
        {
            MpinPrecheckTask netTask = new MpinPrecheckTask(context);
            netTask.execute(new Void[0]);
        }
    }

    final AadharPrinting printing;
    private final Context context;
}
