package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;

/**
 * Confirm handler that starts a transfer request. With a network it dismisses the dialog and runs
 * a TransferRequestTask with the fixed code "2", the details screen's new-customer flag and its
 * selected bank index. Without a network it shows the network_unavailable string and leaves the
 * dialog open.
 */
class ConfirmRequestListener implements View.OnClickListener {
    final DynamicBeneDetails details;
    private final Dialog dialog;

    ConfirmRequestListener(DynamicBeneDetails aDetails, Dialog dialog) {
        details = aDetails;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(details.context))
            AppUtils.showInfoDialog(details.context, "Info", details.getResources().getString(R.string.network_unavailable), false);
        else {
            dialog.dismiss();
            new TransferRequestTask(details.context, "2", details.isNewCustomer, details.selectedBankIndex).execute(new Void[0]);
        }
    }
}
