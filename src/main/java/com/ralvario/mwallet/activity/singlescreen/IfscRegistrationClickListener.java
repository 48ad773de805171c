/*
 * Opens SinScreenBeneRegByIFSCActivity after closing the host dialog, carrying over the customer,
 * party id, bank and registration-type fields. The auth code comes from the launching intent's
 * "authType" extra for a new customer and from regCode otherwise. It is passed on under the
 * lowercase key "authtype".
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class IfscRegistrationClickListener implements View.OnClickListener {

    final SinScreenBeneRegActivity activity;
    private final Dialog dialog;

    IfscRegistrationClickListener(SinScreenBeneRegActivity hostActivity, Dialog hostDialog) {
        activity = hostActivity;
        dialog = hostDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        String authCode = "";
        if (activity.isNewCustomer) {
            authCode = activity.getIntent().getStringExtra("authType");
        } else {
            authCode = activity.regCode;
        }
        Intent intent = new Intent(activity, SinScreenBeneRegByIFSCActivity.class);
        // The customer mobile number is read again from this activity's launching intent, not from
        // a field.
        intent.putExtra("custMobNo", activity.getIntent().getStringExtra("custMobNo"));
        intent.putExtra("custName", activity.custName);
        intent.putExtra("isnewcustomer", activity.isNewCustomer);
        intent.putExtra("existingBene", activity.existingBene);
        intent.putExtra("authtype", authCode);
        intent.putExtra("partyid", activity.selectedBene.getPartyId());
        intent.putExtra("selectedBankIndex", activity.selectedIndex);
        intent.putExtra("bankName", activity.bankName);
        intent.putExtra("selectedregtype", activity.selectedRegType);
        activity.startActivity(intent);
    }
}
