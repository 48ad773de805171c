package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.Remittance;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Click handler that starts the Remittance activity through activity.context, clears
 * WalletApi.isCardedSelected, dismisses the given dialog and finishes the current activity.
 */
class OpenRemittanceDialogListener implements View.OnClickListener {
    private final Dialog dialog;
    final CustomerWalletActivity activity;
    OpenRemittanceDialogListener(CustomerWalletActivity aActivity, Dialog dialog) {
        activity = aActivity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, Remittance.class);
        activity.context.startActivity(intent);
        WalletApi.isCardedSelected = false;
        // The dialog is dismissed before finish, so it does not stay attached to an activity that
        // is going away.
        dialog.dismiss();
        activity.finish();
    }
}
