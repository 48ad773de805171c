/*
 * Proceed handler for the activity that checks the network and validateMpinAndRemarks, then calls
 * onAuthTypeChosen with the activity's authType. Unlike ChangeMpinOrProceedActivityListener, it
 * does not check Constants.isPaused, reset WalletApi.chargesTable or dismiss the confirmation
 * dialog.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class ProceedActivityListener implements View.OnClickListener {
    final SinScreenFundTransferActivity activity;

    ProceedActivityListener(SinScreenFundTransferActivity fundTransferActivity) {
        this.activity = fundTransferActivity;
    }

    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(this.activity)) {
            AppUtils.showInfoDialog(this.activity, "Info", this.activity.getResources().getString(R.string.network_unavailable), false);
        } else if (this.activity.validateMpinAndRemarks()) {
            this.activity.onAuthTypeChosen(this.activity.authType);
        }
    }
}
