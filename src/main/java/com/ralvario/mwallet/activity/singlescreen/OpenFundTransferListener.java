/*
 * Closes the dialog and opens one of two transfer screens, chosen by WalletApi.isOtpRequired. One
 * is the wallet transfer screen, with the first party list entry as bank name. The other is the
 * bank transfer screen, with the activity's party id as bank name. Both receive the trimmed mobile
 * number, the name and the authentication type.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.customerwallet.OpenWalletFundtransferAct;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Dismisses the dialog and opens the wallet or bank fund transfer screen.
 */
class OpenFundTransferListener implements View.OnClickListener {
    final SinScreenExisitngNoWallet activity;

    private final Dialog dialog;

    OpenFundTransferListener(SinScreenExisitngNoWallet activity2, Dialog dialog2) {
        this.activity = activity2;
        this.dialog = dialog2;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        Intent fundIntent;
        if (WalletApi.isOtpRequired) {
            // The offline flag is set only on the wallet path.
            Constants.isOffline = true;
            fundIntent = new Intent(this.activity, OpenWalletFundtransferAct.class);
            // get(0) throws if partyList is empty.
            fundIntent.putExtra("bankName", (String) this.activity.partyList.get(0));
        } else {
            fundIntent = new Intent(this.activity, SinScreenFundTransfer.class);
            fundIntent.putExtra("bankName", this.activity.partyId);
        }
        fundIntent.putExtra("custMobNo", this.activity.mobileField.getText().toString().trim());
        // The name is passed untrimmed, unlike the mobile number.
        fundIntent.putExtra("custName", this.activity.nameField.getText().toString());
        fundIntent.putExtra("authType", this.activity.enrollAuthType);
        this.activity.startActivity(fundIntent);
    }
}
