/*
 * Closes the P_to_P screen, recomputes the balance and turns off auto refresh. It then starts
 * CustomerWalletActivity with customer details read from WalletApi's static fields.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

class ReturnToWalletListener
    implements android.view.View.OnClickListener
{
    final P_to_P activity;

    ReturnToWalletListener(P_to_P p_to_p)
    {
        activity = p_to_p;
    }

    public void onClick(View view)
    {
        activity.finish();
        AppUtils.computeBalance();
        WalletApi.isAutoRefresh = false;
        // activity.context is cast to Activity both here and for startActivity, so it must be an
        // Activity.
        Intent intent = (new Intent((Activity)activity.context, CustomerWalletActivity.class)).setFlags(0x4000000);
        intent.putExtra("custMobNo", WalletApi.lookupMobileNo);
        // selectedBankIndex is filled from WalletApi.retryCount, and the two bank name extras come
        // from lastDetail and lastMessage.
        intent.putExtra("selectedBankIndex", WalletApi.retryCount);
        intent.putExtra("existingBene", true);
        intent.putExtra("custName", WalletApi.customerName);
        intent.putExtra("selectedBankName", WalletApi.lastDetail);
        intent.putExtra("bankName", WalletApi.lastMessage);
        ((Activity)activity.context).startActivity(intent);
    }
}
