/*
 * Click handler on the fund transfer activity that clears an entry field and, if a network is
 * available, runs an MPIN precheck task. It works like MPinResendListener but takes the activity
 * directly.
 */
package com.ralvario.mwallet.customerwallet;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class OtpResendListener implements View.OnClickListener {
    private final EditText mpinField;
    final CustWalletFundTransferActivity activity;

    OtpResendListener(CustWalletFundTransferActivity activity, EditText editText) {
        this.activity = activity;
        this.mpinField = editText;
    }

    @Override
    public void onClick(View view) {
        // The field is cleared before the network check, so the old input is removed either way.
        this.mpinField.setText("");
        if (!AppUtils.isNetworkAvailable(this.activity.context)) {
            AppUtils.showInfoDialog(this.activity.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
        } else {
            new MpinPrecheckTask(this.activity.context).execute(new Void[0]);
        }
    }
}
