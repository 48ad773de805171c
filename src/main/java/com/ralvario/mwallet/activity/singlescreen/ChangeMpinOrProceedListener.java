/*
 * Proceed handler for the SinScreenFundTransfer confirmation dialog, with the same steps as
 * ChangeMpinOrProceedActivityListener. Under Constants.isPaused it clears the amount and opens
 * ChangeMPin. Otherwise it needs a network and a passing validateMpinInput, then resets
 * WalletApi.chargesTable, closes the static confirmDialog and calls startAuthentication with the
 * screen's authType.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

class ChangeMpinOrProceedListener implements View.OnClickListener {
    final SinScreenFundTransfer fundTransfer;
    private final EditText amountEdit;

    ChangeMpinOrProceedListener(SinScreenFundTransfer fundTransfer, EditText amountEdit) {
        this.fundTransfer = fundTransfer;
        this.amountEdit = amountEdit;
    }

    public void onClick(View v) {
        if (Constants.isPaused) {
            this.amountEdit.setText("");
            this.fundTransfer.startActivity(new Intent(this.fundTransfer, ChangeMPin.class));
            return;
        }
        if (!AppUtils.isNetworkAvailable(this.fundTransfer)) {
            AppUtils.showInfoDialog(this.fundTransfer, "Info", this.fundTransfer.getResources().getString(R.string.network_unavailable), false);
        } else if (this.fundTransfer.validateMpinInput()) {
            WalletApi.chargesTable = null;
            SinScreenFundTransfer.confirmDialog.dismiss();
            this.fundTransfer.startAuthentication(this.fundTransfer.authType);
        }
    }
}
