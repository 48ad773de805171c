/*
 * Forwards each tap to the FundTransferFragment's showMerchantBalanceDialog and keeps no state of
 * its own.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    private final FundTransferFragment fragment;

    RefreshClickListener(FundTransferFragment fundtransferfragment){
        fragment = fundtransferfragment;
    }

    @Override
    public void onClick(View view){
        fragment.showMerchantBalanceDialog();
    }
}
