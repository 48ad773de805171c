/*
 * Confirms the chosen authentication type and acts on activity.beneId once the network is
 * available. An empty value or "0" shows an error. "1", "2" or "4" start a TransferRequestTask
 * with that id, and "3" reopens the auth-type dialog. Any other value does nothing after the
 * dialog closes.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.view.View;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.task.TransferRequestTask;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.WalletApi;

class AuthTypeConfirmListener implements View.OnClickListener {
    final SinScreenEnrollmentActivity activity; // outer instance for parent's field access

    private final Dialog dialog;

    AuthTypeConfirmListener(SinScreenEnrollmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Without a network the dialog stays open, so the user can retry.
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showInfoDialog(activity, "Info",
                    activity.getResources().getString(R.string.network_unavailable), false);
        } else {
            dialog.dismiss();
            // The offending value is appended to the message, so an empty id shows only the text.
            if (activity.beneId.equals("") || activity.beneId.equals("0")) {
                AppUtils.showInfoDialog(activity.context, "Info",
                        "Invalid Authentication Type "
                                + activity.beneId,
                        false);
            } else if (activity.beneId.equals("1")
                    || activity.beneId.equals("2")
                    || activity.beneId.equals("4")
                    || activity.beneId.equals("0")) {

                // In OTP mode the offline flag and the mobile number are placed in the shared
                // Constants fields before the task starts, so the task can read them.
                if (WalletApi.isOtpRequired) {
                    Constants.isOffline = true;
                    Constants.selectedAccount = activity.mobileField
                            .getText().toString();
                }

                new TransferRequestTask(activity.context,
                        activity.beneId, true, -1)
                        .execute();
            } else if (activity.beneId.equals("3")) {

                // "3" sends the user back to pick a type again instead of starting a request.
                activity.showAuthTypeDialog();

            }
        }
    }
}
