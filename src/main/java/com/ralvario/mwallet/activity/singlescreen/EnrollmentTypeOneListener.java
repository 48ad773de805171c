/*
 * Starts enrollment with authentication type "1" from a dialog button. It first checks the
 * network; without one, the dialog stays open and an info message appears. Otherwise it closes the
 * dialog and, in OTP mode, sets the shared offline flag and selected account before running a
 * TransferRequestTask.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

class EnrollmentTypeOneListener implements View.OnClickListener {
    final SinScreenEnrollmentActivity activity; // outer instance for parent's field access

    private final Dialog dialog;

    EnrollmentTypeOneListener(SinScreenEnrollmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity, "Info",
                    activity.getResources().getString(R.string.network_unavailable), false);
        } else {
            dialog.dismiss();

            // These Constants fields must be set before the task runs so it sees the customer's
            // mobile number.
            if (WalletApi.isOtpRequired) {
                Constants.isOffline = true;
                Constants.selectedAccount = activity.mobileField.getText()
                        .toString();
            }

            // The type is fixed to "1" here, unlike AuthTypeConfirmListener, which passes beneId.
            new TransferRequestTask(activity.context, "1", true, -1).execute();
        }
    }
}
