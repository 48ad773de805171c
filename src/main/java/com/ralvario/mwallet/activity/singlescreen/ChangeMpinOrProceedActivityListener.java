/*
 * Handles the proceed button of the activity's confirmation dialog. When Constants.isPaused is
 * set, it clears the amount and opens ChangeMPin instead. Otherwise it checks the network and
 * validates the MPIN and remarks, then clears the cached charges, closes the static confirmation
 * dialog and starts authentication with the activity's chosen auth type.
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

class ChangeMpinOrProceedActivityListener implements View.OnClickListener {
    final SinScreenFundTransferActivity activity;
    private final EditText amountEdit;

    ChangeMpinOrProceedActivityListener(SinScreenFundTransferActivity fundTransferActivity, EditText amountEdit) {
        this.activity = fundTransferActivity;
        this.amountEdit = amountEdit;
    }

    public void onClick(View v) {
        if (Constants.isPaused) {
            this.amountEdit.setText("");
            this.activity.startActivity(new Intent(this.activity, ChangeMPin.class));
            return;
        }
        if (!AppUtils.isNetworkAvailable(this.activity)) {
            AppUtils.showInfoDialog(this.activity, "Info", this.activity.getResources().getString(R.string.network_unavailable), false);
        } else if (this.activity.validateMpinAndRemarks()) {
            // This reset happens only after validation succeeds, so a failed MPIN or remarks check
            // leaves both the charges table and the dialog as they were.
            WalletApi.chargesTable = null;
            SinScreenFundTransferActivity.confirmationDialog.dismiss();
            this.activity.onAuthTypeChosen(this.activity.authType);
        }
    }
}
