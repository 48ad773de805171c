/*
 * Auth button handler for the branch-details beneficiary screen. With no network it shows an info
 * dialog and leaves the dialog open. Otherwise it dismisses the dialog and routes on the
 * activity's authType: "0", "1", "2" and "4" start a TransferRequestTask with that type, "3" lets
 * the user choose through showAuthTypeDialog, and an empty type is reported as invalid.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;

class BranchDetailsAuthClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final SinScreenBeneRegOtherByBranchDetailsActivity activity;

    BranchDetailsAuthClickListener(SinScreenBeneRegOtherByBranchDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity, "Info", activity.getResources().getString(R.string.network_unavailable), false);
        } else {
            // The dialog is dismissed before routing, so an authType outside the listed values,
            // say "5", closes it and starts nothing.
            dialog.dismiss();
            if (activity.authType.equals("")) {
                AppUtils.showInfoDialog(activity.activity, "Info", "Invalid Authentication Type " + activity.authType, false);
            } else if (activity.authType.equals("1") || activity.authType.equals("2") || activity.authType.equals("4") || activity.authType.equals("0")) {
                (new TransferRequestTask(activity.activity, activity.authType, activity.isNewCustomer, activity.selectedBankIndex)).execute(new Void[0]);
            } else if (activity.authType.equals("3")) {
                activity.showAuthTypeDialog();
            }
        }
    }
}
