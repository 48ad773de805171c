/*
 * Handles confirmation for an existing customer without a wallet. After a network check it closes
 * the dialog and branches on the stored authentication type. Types 1, 2 and 4 start a transfer
 * request, and type 3 opens the authentication type dialog.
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
 * Checks the network, then starts the request that fits the selected
 * authentication type.
 */
class AuthTypeConfirmListener2 implements View.OnClickListener {
    final SinScreenExisitngNoWallet activity;

    private final Dialog dialog;

    AuthTypeConfirmListener2(SinScreenExisitngNoWallet activity2, Dialog dialog2) {
        this.activity = activity2;
        this.dialog = dialog2;
    }

    public void onClick(View view) {
        // Set before the network check, so the flag changes even when the press is rejected.
        Constants.isLoggedOut = true;
        // With no network the dialog stays open, so the user can press again.
        if (!AppUtils.isNetworkAvailable(this.activity)) {
            AppUtils.showInfoDialog(this.activity, "Info", this.activity.getResources().getString(R.string.network_unavailable), false);
            return;
        }
        this.dialog.dismiss();
        if (this.activity.enrollAuthType.equals("") || this.activity.enrollAuthType.equals("0")) {
            AppUtils.showInfoDialog(this.activity.context, "Info", "Invalid Authentication Type " + this.activity.enrollAuthType, false);
        } else if (this.activity.enrollAuthType.equals("1") || this.activity.enrollAuthType.equals("2") || this.activity.enrollAuthType.equals("4") || this.activity.enrollAuthType.equals("0")) {
            if (WalletApi.isOtpRequired) {
                Constants.isOffline = true;
            }
            // The auth type is passed as the request type. true and -1 fill the slots that the
            // fund transfer screen fills with its new-customer flag and selected index.
            new TransferRequestTask(this.activity.context, this.activity.enrollAuthType, true, -1).execute(new Void[0]);
        } else if (this.activity.enrollAuthType.equals("3")) {
            this.activity.showAuthTypeDialog();
        }
    }
}
