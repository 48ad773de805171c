/*
 * Click handler that closes its dialog and then starts a LogoutTask with the activity's context.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class LoginOtpRequestListener implements View.OnClickListener {
    final LoginFragmentActivity activity;
    private final Dialog dialog;

    LoginOtpRequestListener(LoginFragmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it is not left showing while the logout task runs.
        dialog.dismiss();
        (new com.ralvario.mwallet.task.LogoutTask(activity.context)).execute();
    }
}
