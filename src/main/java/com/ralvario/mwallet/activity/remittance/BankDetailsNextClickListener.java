/*
 * Handles the Next button of FTBankDetailsActivity. When the network is available, it filters the
 * activity's branches by the selected bank's party id and carded flag. It then opens
 * FundTransferActivity1 only if at least one branch remains, passing the fetch key, label, mobile
 * number, transfer type and selected index as extras.
 */
package com.ralvario.mwallet.activity.remittance;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;

class BankDetailsNextClickListener implements View.OnClickListener {

    final FTBankDetailsActivity activity;

    BankDetailsNextClickListener(FTBankDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(activity.context)) {
            AppUtils.showInfoDialog(activity.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
        } else {
            PartyDetails partyDetails = activity.findSelectedBank();
            String selectedPartyId = partyDetails.getPartyId();
            String selectedPartyCarded = partyDetails.getCarded();

            // filterBranches fills filteredBranches, which is read on the next line, so it must
            // run before the size check.
            activity.filterBranches(selectedPartyId, selectedPartyCarded);

            if (activity.filteredBranches.size() == 0) {
                AppUtils.showInfoDialog(activity.context, "Info", "Bene data not found", false);
            } else {
                Intent in = new Intent(activity.context, FundTransferActivity1.class);
                in.putExtra("fetchBY", activity.fetchBy);
                in.putExtra("fetchmoburnlable", activity.moburnLabel);
                in.putExtra("fetchmoburn", activity.custMobNo);
                in.putExtra("selectedcgBankList_Rem", activity.transferType);
                in.putExtra("selectedcgBankList_RemIndex", activity.selectedIndex);
                activity.startActivity(in);
            }
        }
    }
}
