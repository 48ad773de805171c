/*
 * Same retry flow as the Activity variants, but it holds a plain Context, which is passed to both
 * the network check and LogoutTask.
 */
package com.ralvario.mwallet.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.LogoutTask;

class NetworkRetryContextListener implements View.OnClickListener {

    private final Context context;
    private final Dialog dialog;

    NetworkRetryContextListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog stays open while the network is down; a new LogoutTask is created on each
        // successful retry.
        if(!AppUtils.isNetworkAvailable(context)) {
            AppUtils.showInfoDialog(context, "Info",
                    context.getResources().getString(R.string.network_unavailable), false);
        } else {
            dialog.dismiss();
            new LogoutTask(context).execute();
        }
    }
}
