package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Handles the main "Continue" button: validates input, then picks the next
 * step by the number of saved beneficiaries.
 */
class ContinueClickListener implements View.OnClickListener {
    final SinScreenExisitngNoWallet activity;

    ContinueClickListener(SinScreenExisitngNoWallet activity2) {
        this.activity = activity2;
    }

    public void onClick(View view) {
        String error = this.activity.validateForm();
        // validateForm() reports a failure as "false" followed by the message. substring(5) drops
        // that prefix, so "falseName required" shows "Name required".
        if (error.startsWith("false")) {
            AppUtils.showInfoDialog(this.activity.context, "Info", error.substring(5), false);
            return;
        }
        Constants.selectedAccount = this.activity.mobileField.getText().toString();
        this.activity.saveEnrollmentSession();
        Constants.isLoggedOut = true;
        // Zero beneficiaries starts a registration, 1 to 4 shows a selection, and 5 or more shows
        // the full list.
        if (WalletApi.beneList.size() == 0) {
            this.activity.showBeneRegDialog();
        } else if (WalletApi.beneList.size() < 5 && WalletApi.beneList.size() > 0) {
            this.activity.showBeneFundDialog();
        } else if (WalletApi.beneList.size() >= 5) {
            this.activity.showFundTransferDialog();
        }
    }
}
