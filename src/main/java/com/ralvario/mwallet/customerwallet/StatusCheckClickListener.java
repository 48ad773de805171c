package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.util.WalletApi;

/**
 * Click handler that sets WalletApi.isSessionActive to false and starts a StatusRequestTask for
 * the stored activity.
 */
class StatusCheckClickListener implements View.OnClickListener {
    final CustomerWalletActivity activity;

    StatusCheckClickListener(CustomerWalletActivity aActivity) {
        activity = aActivity;
    }
    @Override
    public void onClick(View v) {
        WalletApi.isSessionActive = false;
        new StatusRequestTask(activity).execute(new Void[0]);
    }
}
