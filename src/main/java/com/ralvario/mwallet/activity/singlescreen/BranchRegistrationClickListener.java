/*
 * Opens SinScreenBeneRegByBranchActivity after closing the host dialog, but only if the shared
 * BankDataLoader has bank names; otherwise it tells the user to update master data. The auth code
 * comes from the launching intent's "authType" extra for a new customer and from regCode for an
 * existing one. It is passed on under the lowercase key "authtype" with the customer, beneficiary
 * and bank fields.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.BankDataLoader;

class BranchRegistrationClickListener implements View.OnClickListener {

    final SinScreenBeneRegActivity activity;
    private final Dialog dialog;

    BranchRegistrationClickListener(SinScreenBeneRegActivity hostActivity, Dialog hostDialog) {
        activity = hostActivity;
        dialog = hostDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        BankDataLoader loader = BankDataLoader.getInstance(activity);
        loader.loadBankNames();
        // Names are loaded before this check, so an empty list means there is no bank data even
        // after loading, and no screen opens.
        if (loader.bankNames.isEmpty()) {
            AppUtils.showInfoDialog(activity, "Info", "No Bank data available.\nPlease go to Help and Update Master.", false);
            return;
        }

        String authCode = "";
        if (activity.isNewCustomer) {
            authCode = activity.getIntent().getStringExtra("authType");
        } else {
            authCode = activity.regCode;
        }
        Intent intent = new Intent(activity, SinScreenBeneRegByBranchActivity.class);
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
