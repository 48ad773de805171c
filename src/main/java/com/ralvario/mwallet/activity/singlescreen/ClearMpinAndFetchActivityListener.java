/*
 * Click handler for the change-MPIN text in the activity's mobile-update dialog. It reaches the
 * activity's context through the dialog listener that created it. It starts MpinPrecheckTask when
 * a network is available and otherwise shows a network-unavailable info dialog.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ClearMpinAndFetchActivityListener implements View.OnClickListener {
    final ShowUpdateMobileActivityDialogListener dialogListener;

    ClearMpinAndFetchActivityListener(ShowUpdateMobileActivityDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(this.dialogListener.activity.context)) {
            new MpinPrecheckTask(this.dialogListener.activity.context).execute(new Void[0]);
        } else {
            AppUtils.showInfoDialog(this.dialogListener.activity.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
        }
    }
}
