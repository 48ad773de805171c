/*
 * Opens the customer wallet screen for an existing customer. It sets shared flags in WalletApi and
 * Constants, then searches the party list for an id equal to "10", ignoring case. If none is found
 * it shows an info dialog and stops. Otherwise it takes the beneficiary name at
 * Constants.selectedIndex, passes it with the mobile number and customer name to the wallet
 * screen, and copies the same values into WalletApi fields before starting the activity.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.customerwallet.CustomerWalletActivity;
import com.ralvario.mwallet.model.PartyDetails;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

import java.util.List;

/**
 * Launches the customer wallet screen, provided a party with id "10"
 * is configured.
 */
class ExistingWalletClickListener implements View.OnClickListener {
    final SinScreenExistingWallet activity;

    ExistingWalletClickListener(SinScreenExistingWallet activity2) {
        this.activity = activity2;
    }

    public void onClick(View view) {
        // These flags are set before the party check, so they change even when the screen is not
        // opened.
        WalletApi.isOtpRequired = true;
        Constants.isRegistered = true;
        WalletApi.isCardedSelected = false;
        Constants.hasPendingOtp = false;
        boolean found = false;
        // The scan stops at the first match. An empty list leaves found false.
        for (int i = 0; i < WalletApi.partyList.size(); i++) {
            if (((PartyDetails) WalletApi.partyList.elementAt(i)).getPartyId().equalsIgnoreCase("10")) {
                found = true;
                break;
            }
        }
        if (!found) {
            AppUtils.showInfoDialog(this.activity.context, "Info", "Parameters not configured properly, please contact helpdesk.", false);
            return;
        }
        Intent walletIntent = new Intent(this.activity.context, CustomerWalletActivity.class);
        walletIntent.putExtra("custMobNo", this.activity.mobileNo);
        walletIntent.putExtra("selectedBankIndex", Constants.selectedIndex);
        walletIntent.putExtra("existingBene", true);
        walletIntent.putExtra("custName", WalletApi.customerName);
        List<String> bankList = this.activity.getBeneNames();
        // The same list entry feeds four values below. Constants.selectedIndex must be within the
        // list's bounds, or get throws.
        walletIntent.putExtra("selectedBankName", (String) bankList.get(Constants.selectedIndex));
        walletIntent.putExtra("bankName", (String) bankList.get(Constants.selectedIndex));
        WalletApi.lookupMobileNo = this.activity.mobileNo;
        WalletApi.retryCount = Constants.selectedIndex;
        WalletApi.isRefreshing = true;
        WalletApi.lastDetail = (String) bankList.get(Constants.selectedIndex);
        WalletApi.lastMessage = (String) bankList.get(Constants.selectedIndex);
        this.activity.context.startActivity(walletIntent);
    }
}
