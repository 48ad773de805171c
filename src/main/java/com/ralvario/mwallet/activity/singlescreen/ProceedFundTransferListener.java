/*
 * Closes the dialog and opens either the wallet transfer screen or the bank transfer screen,
 * chosen by WalletApi.isOtpRequired. The wallet screen gets the first party list entry, the auth
 * type, and the trimmed mobile number and name. The bank screen gets the mobile number, the
 * selected index, the party id and the auth type, but no customer name.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.customerwallet.OpenWalletFundtransferAct;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

class ProceedFundTransferListener implements View.OnClickListener {
    final SinScreenExisitngNoWallet activity;

    private final Dialog dialog;

    ProceedFundTransferListener(SinScreenExisitngNoWallet activity2, Dialog dialog2) {
        this.activity = activity2;
        this.dialog = dialog2;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        Intent fundIntent;
        if (WalletApi.isOtpRequired) {
            // Only the wallet path sets the offline flag.
            Constants.isOffline = true;
            fundIntent = new Intent(this.activity, OpenWalletFundtransferAct.class);
            // get(0) throws if partyList is empty.
            fundIntent.putExtra("bankName", (String) this.activity.partyList.get(0));
            fundIntent.putExtra("authType", this.activity.enrollAuthType);
            fundIntent.putExtra("custMobNo", this.activity.mobileField.getText().toString().trim());
            fundIntent.putExtra("custName", this.activity.nameField.getText().toString().trim());
        } else {
            fundIntent = new Intent(this.activity.context, SinScreenFundTransfer.class);
            fundIntent.putExtra("custMobNo", this.activity.mobileField.getText().toString().trim());
            fundIntent.putExtra("selectedBankIndex", this.activity.selectedIndex);
            // On this path the party id travels under the key selectedBankName rather than
            // bankName.
            fundIntent.putExtra("selectedBankName", this.activity.partyId);
            fundIntent.putExtra("authType", this.activity.enrollAuthType);
        }
        this.activity.context.startActivity(fundIntent);
    }
}
