/*
 * Same behaviour for SinScreenFundTransfer. The amount field is emptied first, whatever the
 * network state. Then MpinPrecheckTask starts with the screen's context, or, with no network, an
 * info dialog says the network is unavailable.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.task.MpinPrecheckTask;
import com.ralvario.mwallet.util.AppUtils;

class ClearAmountAndFetchListener implements View.OnClickListener {
    final SinScreenFundTransfer fundTransfer;
    private final EditText amountEdit;

    ClearAmountAndFetchListener(SinScreenFundTransfer fundTransfer, EditText amountEdit) {
        this.fundTransfer = fundTransfer;
        this.amountEdit = amountEdit;
    }

    public void onClick(View v) {
        this.amountEdit.setText("");
        if (AppUtils.isNetworkAvailable(this.fundTransfer.context)) {
            new MpinPrecheckTask(this.fundTransfer.context).execute(new Void[0]);
        } else {
            AppUtils.showInfoDialog(this.fundTransfer.context, "Info", "Network is unavailable. Please check GPRS setting.", false);
        }
    }
}
