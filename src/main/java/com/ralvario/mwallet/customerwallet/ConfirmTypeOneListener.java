/*
 * Confirm button handler that checks for a network and then starts a type "1" transfer request for
 * the fund transfer activity.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;

class ConfirmTypeOneListener implements View.OnClickListener{
    private final Dialog dialog;
    final CustWalletFundTransferActivity activity;

    ConfirmTypeOneListener(CustWalletFundTransferActivity custWalletFundTransferActivity, Dialog dialog) {
        this.activity = custWalletFundTransferActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no network the confirm dialog stays open and only an info message appears.
        if (!AppUtils.isNetworkAvailable(this.activity.context)) {
            AppUtils.showInfoDialog(this.activity.context, "Info", this.activity.getResources().getString(R.string.network_unavailable), false);
            return;
        }
        this.dialog.dismiss();
        // The type "1" argument is the only difference from ConfirmTypeTwoListener; the
        // new-customer flag and the selected bank index are passed as well.
        new TransferRequestTask(this.activity.context, "1", this.activity.isNewCustomer, this.activity.selectedBankIndex).execute(new Void[0]);
    }
}
