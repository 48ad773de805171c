/*
 * Starts a transfer request of type "2" with the activity's new-customer flag and bank index when
 * the network is available. Otherwise it shows an info dialog.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;

class TransactionTwoListener implements android.view.View.OnClickListener
{
    final OpenWalletFundtransferAct activity;
    private final Dialog dialog;

    TransactionTwoListener(OpenWalletFundtransferAct openwalletfundtransferact, Dialog dialog1)
    {
        activity = openwalletfundtransferact;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        if(!AppUtils.isNetworkAvailable(activity.context))
        {
            AppUtils.showInfoDialog(activity.context, "Info", activity.getResources().getString(R.string.network_unavailable), false);
        } else
        {
            // The dialog is dismissed only on this path, so after a network failure it stays open
            // for another try.
            dialog.dismiss();
            (new TransferRequestTask(activity.context, "2", activity.isNewCustomer, activity.bankIndex)).execute(new Void[0]);
        }
    }
}
