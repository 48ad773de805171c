/*
 * Drops any pending fund transfer request and opens the beneficiary registration screen. It passes
 * the customer's mobile number, name, authentication type and selected index, the first bank name,
 * and the new-customer flag set to false.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.service.RemittanceClient;

/**
 * Opens the beneficiary registration screen for the selected bank.
 */
class BeneRegistrationListener implements View.OnClickListener {
    final SinScreenFundTransfer activity;

    BeneRegistrationListener(SinScreenFundTransfer activity2) {
        this.activity = activity2;
    }

    public void onClick(View view) {
        RemittanceClient.getInstance().fundTransferRequest = null;
        Intent beneRegIntent = new Intent(this.activity.context, SinScreenBeneRegActivity.class);
        beneRegIntent.putExtra("custMobNo", this.activity.custMobileNo);
        beneRegIntent.putExtra("isnewcustomer", false);
        beneRegIntent.putExtra("custName", this.activity.custName);
        // Always sends the first bank name, whatever the selected index. get(0) throws if the list
        // is empty.
        beneRegIntent.putExtra("bankName", (String) this.activity.bankNames.get(0));
        beneRegIntent.putExtra("authType", this.activity.enrollAuthType);
        beneRegIntent.putExtra("selectedBankIndex", this.activity.selectedIndex);
        this.activity.context.startActivity(beneRegIntent);
    }
}
