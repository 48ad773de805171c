/*
 * Handles the MPIN confirm button on the fund transfer screen. With no network it shows an info
 * dialog. When Constants.isPaused is set, it clears the entered MPIN and opens ChangeMPin.
 * Otherwise, once validateMpinInput accepts the entry, it clears WalletApi.chargesTable, closes
 * the shared confirm dialog and passes the activity's authType to onAuthTypeSelected.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

class ChangeMpinListener implements android.view.View.OnClickListener
{
    final OpenWalletFundtransferAct activity;
    private final EditText input;

    ChangeMpinListener(OpenWalletFundtransferAct openwalletfundtransferact, EditText edittext)
    {
        activity = openwalletfundtransferact;
        input = edittext;
    }

    public void onClick(View view)
    {
        if(!AppUtils.isNetworkAvailable(activity.context))
        {
            AppUtils.showInfoDialog(activity.context, "Info", activity.getResources().getString(R.string.network_unavailable), false);
        } else
        if(Constants.isPaused)
        {
            input.setText("");
            activity.startActivity(new Intent(activity.context, ChangeMPin.class));
        } else
        if(activity.validateMpinInput())
        {
            WalletApi.chargesTable = null;
            // confirmDialog is a static field of OpenWalletFundtransferAct, so it must have been
            // created before this button can be pressed.
            OpenWalletFundtransferAct.confirmDialog.dismiss();
            activity.onAuthTypeSelected(activity.authType);
        }
    }
}
