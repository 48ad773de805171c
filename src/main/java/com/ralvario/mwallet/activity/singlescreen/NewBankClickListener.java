/*
 * Sets the shared flags for the bank path, isOtpRequired false and hasPendingOtp true, then opens
 * the bank-selection screen with the customer's mobile number.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Opens the bank-selection screen for the customer's mobile number.
 */
class NewBankClickListener implements View.OnClickListener {
    final SinScreenExistingWallet activity;

    NewBankClickListener(SinScreenExistingWallet activity2) {
        this.activity = activity2;
    }

    public void onClick(View view) {
        // These values are the reverse of what ExistingWalletClickListener sets.
        WalletApi.isOtpRequired = false;
        Constants.hasPendingOtp = true;
        Intent bankSelectIntent = new Intent(this.activity, SinScreenBankSelectionActivity.class);
        bankSelectIntent.putExtra("custMobNo", this.activity.mobileNo);
        this.activity.startActivity(bankSelectIntent);
    }
}
