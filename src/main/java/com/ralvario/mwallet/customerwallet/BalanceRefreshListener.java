/*
 * Clears the beneficiary deletion fragment's MPIN field. When the network is available it starts
 * an MpinPrecheckTask with the fragment's context, and otherwise it shows a network-unavailable
 * dialog.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class BalanceRefreshListener implements android.view.View.OnClickListener
{
    final BeneDeletionFragment activity;

    BalanceRefreshListener(BeneDeletionFragment benedeletionfragment)
    {
        activity = benedeletionfragment;
    }

    public void onClick(View view)
    {
        // This runs before the network check, so the field is emptied even when no task starts.
        activity.mpinEdit.setText("");
        if(!AppUtils.isNetworkAvailable(activity.context))
        {
            AppUtils.showInfoDialog(activity.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
        } else
        {
            (new MpinPrecheckTask(activity.context)).execute(new Void[0]);
        }
    }
}
