package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.customerwallet.NewCustBeneRegistrationActivity;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Opens beneficiary registration for an existing customer. isnewcustomer is always false here.
 */
class ExistingCustomerBeneRegListener implements View.OnClickListener {
    final SinScreenExisitngNoWallet wallet; // outer instance for parent's field access

    private final Dialog dialog;

    ExistingCustomerBeneRegListener(SinScreenExisitngNoWallet wallet, Dialog dialog) {
        this.wallet = wallet;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent;
        // OTP mode sets the offline flag and passes the first entry of linkedPartyIds. Otherwise it
        // passes the first of partyList. The list used must be non-empty, or get(0) throws.
        if (WalletApi.isOtpRequired) {
            Constants.isOffline = true;
            intent = new Intent(wallet.context,
                    NewCustBeneRegistrationActivity.class);
            intent.putExtra("bankName", (String) wallet.linkedPartyIds.get(0));
        } else {
            intent = new Intent(wallet.context,
                    SinScreenBeneRegActivity.class);
            intent.putExtra("bankName", (String) wallet.partyList.get(0));
        }

        intent.putExtra("custMobNo", wallet.mobileField.getText()
                .toString());
        intent.putExtra("isnewcustomer", false);
        intent.putExtra("custName", wallet.nameField.getText()
                .toString());

        intent.putExtra("authType", wallet.enrollAuthType);
        wallet.context.startActivity(intent);
    }
}
