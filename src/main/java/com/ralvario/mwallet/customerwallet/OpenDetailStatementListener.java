package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.util.WalletApi;

/**
 * Click handler that marks the session active and opens DetailStatementCustomerWallet. It passes
 * on the custMobNo extra from the activity's own starting intent.
 */
class OpenDetailStatementListener implements View.OnClickListener {
    final CustomerWalletActivity activity;

    OpenDetailStatementListener(CustomerWalletActivity aActivity) {
        activity = aActivity;
    }
    @Override
    public void onClick(View arg0) {
        WalletApi.isSessionActive = true;
        // getStringExtra returns null when the extra is absent, and that null is passed on
        // unchanged.
        String custMobileNo = activity.getIntent().getStringExtra("custMobNo");
        Intent intent = new Intent(activity.context, DetailStatementCustomerWallet.class);
        intent.putExtra("custMobNo", custMobileNo);
        activity.startActivity(intent);
    }
}
