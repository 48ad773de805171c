/*
 * Checks for a network, then closes the host dialog and acts on the activity's authType string. An
 * empty code is reported, codes 0, 1, 2 and 4 start a TransferRequestTask, and code 3 reopens the
 * auth-type chooser.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;

class AuthTypeClickListener implements View.OnClickListener {

    final SinScreenBeneRegAToCActivity activity;
    private final Dialog dialog;

    AuthTypeClickListener(SinScreenBeneRegAToCActivity hostActivity, Dialog hostDialog) {
        activity = hostActivity;
        dialog = hostDialog;
    }

    @Override
    public void onClick(View view) {
        // The network check comes before dismiss, so with no network the dialog stays open and the
        // user can try again.
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity, "Info", activity.getResources().getString(R.string.network_unavailable), false);
            return;
        }
        dialog.dismiss();
        // Any other code falls through with the dialog already closed and nothing shown.
        if (activity.authType.equals("")) {
            AppUtils.showInfoDialog(activity.context, "Info", (new StringBuilder("Invalid Authentication Type ")).append(activity.authType).toString(), false);
        } else if (activity.authType.equals("1") || activity.authType.equals("2") || activity.authType.equals("4") || activity.authType.equals("0")) {
            (new TransferRequestTask(activity.context, activity.authType, activity.isNewCustomer, activity.bankIndex)).execute(new Void[0]);
        } else if (activity.authType.equals("3")) {
            activity.showAuthTypeDialog();
        }
    }
}
