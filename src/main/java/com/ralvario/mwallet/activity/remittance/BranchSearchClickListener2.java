/*
 * Closes the given dialog and loads bank names through the shared BankDataLoader. If any names
 * exist, it opens BeneRegOtherByBranchActivity with the customer's mobile number, selected bank
 * name, party id, carded flag and type index. Otherwise it asks the user to update master data.
 */
package com.ralvario.mwallet.activity.remittance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.BankDataLoader;

class BranchSearchClickListener2 implements View.OnClickListener {

    final BeneRegistrationActivity activity;
    private final Dialog dialog;

    BranchSearchClickListener2(BeneRegistrationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before loading, so it closes on both outcomes.
        dialog.dismiss();

        BankDataLoader bankDataLoader = BankDataLoader.getInstance(activity);
        bankDataLoader.loadBankNames();
        if (bankDataLoader.bankNames.isEmpty()) {
            AppUtils.showInfoDialog(activity, "Info", "No Bank data available.\nPlease go to Help and Update Master.", false);
        } else {
            String authType = activity.selectedBankName;
            Intent intent = new Intent(activity, BeneRegOtherByBranchActivity.class);
            intent.putExtra("custmobno", activity.fetchMobNo);
            intent.putExtra("authtype", authType);
            // selectedBank must already be set on the activity; its party id and carded flag are
            // passed on to the branch screens.
            intent.putExtra("partyid", activity.selectedBank.getPartyId());
            intent.putExtra("partyCarded", activity.selectedBank.getCarded());
            intent.putExtra("selectedBankIndex", activity.selectedTypeIndex);
            activity.startActivity(intent);
        }
    }
}
