/*
 * On confirmation, checks the network, closes the dialog and starts a transfer request of type
 * "1". When OTP is required, the offline flag is set first.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Starts the transfer request with type "1" on confirmation.
 */
class ConfirmTypeOneListener implements View.OnClickListener {
    final SinScreenExisitngNoWallet activity;

    private final Dialog dialog;

    ConfirmTypeOneListener(SinScreenExisitngNoWallet activity2, Dialog dialog2) {
        this.activity = activity2;
        this.dialog = dialog2;
    }

    public void onClick(View view) {
        // With no network the dialog stays open and an info dialog explains why.
        if (!AppUtils.isNetworkAvailable(this.activity)) {
            AppUtils.showInfoDialog(this.activity, "Info", this.activity.getResources().getString(R.string.network_unavailable), false);
            return;
        }
        this.dialog.dismiss();
        if (WalletApi.isOtpRequired) {
            Constants.isOffline = true;
        }
        // true and -1 fill the slots that the fund transfer screen fills with its new-customer
        // flag and selected index.
        new TransferRequestTask(this.activity.context, "1", true, -1).execute(new Void[0]);
    }
}
