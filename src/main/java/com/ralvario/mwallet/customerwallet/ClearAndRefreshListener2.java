/*
 * Clears the given MPIN field on the fund transfer screen and starts an MpinPrecheckTask with the
 * activity's context. When there is no network it shows a network-unavailable dialog instead.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ClearAndRefreshListener2 implements android.view.View.OnClickListener
{
	final OpenWalletFundtransferAct activity;
    private final EditText input;

    ClearAndRefreshListener2(OpenWalletFundtransferAct openwalletfundtransferact, EditText edittext)
    {
        activity = openwalletfundtransferact;
        input = edittext;
    }

    public void onClick(View view)
    {
        // Clearing comes first, so the field is emptied whether or not the task starts.
        input.setText("");
        if(!AppUtils.isNetworkAvailable(activity.context))
        {
            AppUtils.showInfoDialog(activity.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
        } else
        {
            (new MpinPrecheckTask(activity.context)).execute(new Void[0]);
        }
    }
}
