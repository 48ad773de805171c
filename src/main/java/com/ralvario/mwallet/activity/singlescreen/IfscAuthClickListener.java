/*
 * Auth button handler for the IFSC beneficiary screen. It first clears the pending fund transfer
 * request on the shared RemittanceClient. With no network it shows an info dialog and keeps the
 * dialog open. Otherwise it dismisses the dialog and routes on authType: "0", "1", "2" and "4"
 * start a TransferRequestTask, "3" opens showAuthTypeDialog, and an empty type is reported as
 * invalid.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.RemittanceClient;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;

class IfscAuthClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final SinScreenBeneRegByIFSCActivity activity;

    IfscAuthClickListener(SinScreenBeneRegByIFSCActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Cleared before the network check, so even a click that fails for lack of network drops
        // the old transfer request.
        RemittanceClient.getInstance().fundTransferRequest = null;

        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity, "Info", activity.getResources().getString(R.string.network_unavailable), false);
        } else {
            dialog.dismiss();
            if (activity.authType.equals("")) {
                AppUtils.showInfoDialog(activity.self, "Info", "Invalid Authentication Type " + activity.authType, false);
            } else if (activity.authType.equals("1") || activity.authType.equals("2") || activity.authType.equals("4") || activity.authType.equals("0")) {
                (new TransferRequestTask(activity.self, activity.authType, activity.isNewCustomer, activity.selectedBankIndex)).execute(new Void[0]);
            } else if (activity.authType.equals("3")) {
                activity.showAuthTypeDialog();
            }
        }
    }
}
