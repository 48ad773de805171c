/*
 * Handler for the first auth option in the branch-details choice dialog. With no network it shows
 * an info dialog and keeps the dialog open. Otherwise it dismisses the dialog and starts a
 * TransferRequestTask with auth type fixed to "1", passing the activity's new-customer flag and
 * selected bank index.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;

class BranchDetailsSendAuth1ClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final SinScreenBeneRegOtherByBranchDetailsActivity activity;

    BranchDetailsSendAuth1ClickListener(SinScreenBeneRegOtherByBranchDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity, "Info", activity.getResources().getString(R.string.network_unavailable), false);
        } else {
            dialog.dismiss();
            (new TransferRequestTask(activity.activity, "1", activity.isNewCustomer, activity.selectedBankIndex)).execute(new Void[0]);
        }
    }
}
