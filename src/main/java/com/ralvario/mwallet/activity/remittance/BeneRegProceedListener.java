/*
 * Proceed-button handler on the registration screen. It closes the dialog and opens
 * BeneRegOtherByIfscActivity, passing the customer mobile number, bank name, party identifiers and
 * selected type index as extras.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class BeneRegProceedListener implements View.OnClickListener {
    final BeneRegistrationActivity activity;
    private final Dialog simpleDialog;

    BeneRegProceedListener(BeneRegistrationActivity activity, Dialog simpleDialog) {
        this.activity = activity;
        this.simpleDialog = simpleDialog;
    }

    @Override
    public void onClick(View v) {
        simpleDialog.dismiss();
        // go for beneficiary registration
        String bankName = activity.selectedBankName;
        Intent beneIntent = new Intent(activity, BeneRegOtherByIfscActivity.class);
        beneIntent.putExtra("custmobno", activity.fetchMobNo);
        // The bank name is stored under the "authtype" key, so the receiving screen has to read it
        // by that key.
        beneIntent.putExtra("authtype", bankName);
        beneIntent.putExtra("partyid", activity.selectedBank.getPartyId());
        beneIntent.putExtra("partyCarded", activity.selectedBank.getPartyCarded());
        beneIntent.putExtra("selectedBankIndex", activity.selectedTypeIndex);
        activity.startActivity(beneIntent);
    }
}
