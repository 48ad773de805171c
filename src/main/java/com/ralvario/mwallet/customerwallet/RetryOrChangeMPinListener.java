/*
 * Click handler that either sends the user to change the MPIN or retries authentication for the
 * transfer. A network check comes first. When Constants.forceChangeMpin is set, the MPIN field is
 * cleared and ChangeMPin opens. Otherwise a valid MPIN clears the charges table, closes the
 * confirm dialog and starts authentication.
 */
package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

class RetryOrChangeMPinListener implements View.OnClickListener {
    private final EditText mpinField;
    final CustWalletFundTransferActivity activity;


    RetryOrChangeMPinListener(CustWalletFundTransferActivity activity,EditText editText) {
        this.activity = activity;
        this.mpinField = editText;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(this.activity.context)) {
            AppUtils.showInfoDialog(this.activity.context, "Info", this.activity.getResources().getString(R.string.network_unavailable), false);
        } else if (Constants.forceChangeMpin) {
            // The old MPIN is cleared before the change screen opens.
            this.mpinField.setText("");
            activity
			.startActivity(new Intent(this.activity.context, ChangeMPin.class));
        } else if (this.activity.validateMpinInput()) {
            // WalletApi.chargesTable is cleared before authentication, so charges from an earlier
            // attempt are not kept.
            WalletApi.chargesTable = null;
            CustWalletFundTransferActivity.confirmDialog.dismiss();
            activity.startAuthentication(this.activity.authType);
        }
    }
}
