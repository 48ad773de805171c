/*
 * Closes the dialog it was given when clicked and takes no further action, leaving the
 * LoginFragmentActivity as it is.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class LoginCancelListener implements View.OnClickListener {
    final LoginFragmentActivity activity;
    private final Dialog dialog;

    LoginCancelListener(LoginFragmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
