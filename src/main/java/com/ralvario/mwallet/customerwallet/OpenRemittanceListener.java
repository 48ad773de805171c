package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.Remittance;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Click handler that opens Remittance through the activity's context, sets
 * WalletApi.isCardedSelected to false, then closes the given dialog and finishes the activity.
 */
class OpenRemittanceListener implements View.OnClickListener {
    final CustomerWalletActivity activity;
    private final Dialog dialog;

    OpenRemittanceListener(CustomerWalletActivity aActivity, Dialog dialog) {
        activity = aActivity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, Remittance.class);
        activity.context.startActivity(intent);
        WalletApi.isCardedSelected = false;
        // Dismiss comes before finish, so the dialog is closed while its activity still exists.
        dialog.dismiss();
        activity.finish();
    }
}
