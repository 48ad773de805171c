/*
 * Confirms a transfer from the activity's dialog. With a network, it closes the dialog and starts
 * TransferRequestTask with the literal "1", the activity's new-customer flag and its selected bank
 * index. With no network, it leaves the dialog open and shows the network-unavailable string.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;

class ConfirmTransferActivityListener implements View.OnClickListener {
    final SinScreenFundTransferActivity activity;
    private final Dialog dialog;

    ConfirmTransferActivityListener(SinScreenFundTransferActivity fundTransferActivity, Dialog dialog) {
        this.activity = fundTransferActivity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(this.activity)) {
            this.dialog.dismiss();
            new TransferRequestTask(this.activity.context, "1", this.activity.isNewCustomer, this.activity.selectedBankIndex).execute(new Void[0]);
            return;
        }
        AppUtils.showInfoDialog(this.activity, "Info", this.activity.getResources().getString(R.string.network_unavailable), false);
    }
}
