/*
 * Proceed handler for SinScreenFundTransfer. With a network and a passing validateMpinInput, it
 * calls startAuthentication with the screen's authType. Without a network it shows the
 * network-unavailable string, and a failed validation ends the click here without further action.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class ProceedListener implements View.OnClickListener {
    final SinScreenFundTransfer fundTransfer;

    ProceedListener(SinScreenFundTransfer fundTransfer) {
        this.fundTransfer = fundTransfer;
    }

    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(this.fundTransfer)) {
            AppUtils.showInfoDialog(this.fundTransfer, "Info", this.fundTransfer.getResources().getString(R.string.network_unavailable), false);
        } else if (this.fundTransfer.validateMpinInput()) {
            this.fundTransfer.startAuthentication(this.fundTransfer.authType);
        }
    }
}
