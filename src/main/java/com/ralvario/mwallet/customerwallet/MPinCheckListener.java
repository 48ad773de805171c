package com.ralvario.mwallet.customerwallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

/**
 * Click handler for the MPIN confirm step. Without a network it shows the network_unavailable
 * string. When Constants.isPaused is set, it clears the text field and opens ChangeMPin instead of
 * checking the PIN. Otherwise readAndValidateMpin decides whether to go on.
 */
class MPinCheckListener implements View.OnClickListener {
    private final EditText textField;
    final DynamicBeneDetails details;
    private final String pinValue;

    MPinCheckListener(DynamicBeneDetails aDetails, EditText text, String pin) {
        details = aDetails;
        textField = text;
        pinValue = pin;
    }
    @Override
    public void onClick(View arg0) {
        if (!AppUtils.isNetworkAvailable(details.context))
            AppUtils.showInfoDialog(details.context, "Info", details.getResources().getString(R.string.network_unavailable), false);
        else {
            if (Constants.isPaused) {
                textField.setText("");
                details.startActivity(new Intent(details.context, ChangeMPin.class));
            } else {
                if (details.readAndValidateMpin()) {
                    // On a valid PIN, the cached charges table is cleared and the shared
                    // confirmDialog closed before the auth flow starts.
                    WalletApi.chargesTable = null;
                    DynamicBeneDetails.confirmDialog.dismiss();
                    // pinValue was fixed when this listener was built. It is not read from
                    // textField at click time.
                    details.startAuthFlow(details.authType, pinValue);
                }
            }
        }
    }
}
