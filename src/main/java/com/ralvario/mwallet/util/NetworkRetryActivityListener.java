/*
 * On click, checks the network with AppUtils; if it is down, it shows the network_unavailable
 * message, otherwise it dismisses the dialog and executes a new LogoutTask.
 */
package com.ralvario.mwallet.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.LogoutTask;

class NetworkRetryActivityListener implements View.OnClickListener {

    private final Activity activity;
    private final Dialog dialog;

    NetworkRetryActivityListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // No dismiss on this path, so the retry button stays available until a check passes.
        if(!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity, "Info",
                    activity.getResources().getString(R.string.network_unavailable), false);
        } else {
            dialog.dismiss();
            new LogoutTask(activity).execute();
        }
    }
}
