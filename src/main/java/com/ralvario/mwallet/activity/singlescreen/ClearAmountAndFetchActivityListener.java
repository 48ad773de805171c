/*
 * Click handler on the activity screen that clears the amount field first, whatever the network
 * state. If a network is available, it then runs MpinPrecheckTask against the activity's context;
 * without a network it shows an info dialog instead.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ClearAmountAndFetchActivityListener implements View.OnClickListener {
    final SinScreenFundTransferActivity activity;
    private final EditText amountEdit;

    ClearAmountAndFetchActivityListener(SinScreenFundTransferActivity fundTransferActivity, EditText amountEdit) {
        this.activity = fundTransferActivity;
        this.amountEdit = amountEdit;
    }

    public void onClick(View v) {
        this.amountEdit.setText("");
        if (AppUtils.isNetworkAvailable(this.activity.context)) {
            new MpinPrecheckTask(this.activity.context).execute(new Void[0]);
        } else {
            AppUtils.showInfoDialog(this.activity.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
        }
    }
}
