/*
 * Opens DetailStatementCustomerWallet for the customer in the hosting activity's custMobNo extra.
 * WalletApi.isSessionActive is set to true before the activity starts.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.util.WalletApi;

class DetailStatementClickListener implements View.OnClickListener {
    private final FundTransferFragment fragment;

    DetailStatementClickListener(FundTransferFragment fundtransferfragment){
        fragment = fundtransferfragment;
    }

    @Override
    public void onClick(View view){
        WalletApi.isSessionActive = true;
        // The number is read from the activity's Intent, not from the fragment's customerMobile
        // field.
        String mobileNo = fragment.getActivity().getIntent().getStringExtra("custMobNo");
        Intent intent = new Intent(fragment.activityContext, DetailStatementCustomerWallet.class);
        intent.putExtra("custMobNo", mobileNo);
        fragment.startActivity(intent);
    }
}
