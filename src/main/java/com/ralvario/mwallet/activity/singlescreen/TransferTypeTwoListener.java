/*
 * After a network check, closes the dialog and starts a type "2" transfer request. The request
 * carries the fund transfer screen's new-customer flag and selected index.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;

/**
 * Starts the fund transfer task with type "2".
 */
class TransferTypeTwoListener implements View.OnClickListener {
    final SinScreenFundTransfer activity;

    private final Dialog dialog;

    TransferTypeTwoListener(SinScreenFundTransfer activity2, Dialog dialog2) {
        this.activity = activity2;
        this.dialog = dialog2;
    }

    public void onClick(View view) {
        // With no network the dialog stays open and the task is not started.
        if (!AppUtils.isNetworkAvailable(this.activity)) {
            AppUtils.showInfoDialog(this.activity, "Info", this.activity.getResources().getString(R.string.network_unavailable), false);
            return;
        }
        this.dialog.dismiss();
        // The request type is fixed at "2". Only the flag and index come from the activity.
        new TransferRequestTask(this.activity.context, "2", this.activity.isNewCustomer, this.activity.selectedIndex).execute(new Void[0]);
    }
}
