/*
 * Click handler that starts authentication with the activity's current auth type when a network is
 * available and the MPIN entry is valid.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class NetworkRetryClickListener implements View.OnClickListener {
    final CustWalletFundTransferActivity activity;

    NetworkRetryClickListener(CustWalletFundTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(activity.context)) {
            AppUtils.showInfoDialog(activity.context, "Info", activity.getResources().getString(R.string.network_unavailable), false);
        } else if (activity.validateMpinInput()) {
            activity.startAuthentication(activity.authType);
        }
    }
}
