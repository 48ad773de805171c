/*
 * Dismisses the dialog it was built with when clicked; no further step is taken on the
 * LoginFragmentActivity.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.View;

class LoginDialogDismissListener implements View.OnClickListener {
    final LoginFragmentActivity activity;
    private final Dialog dialog;

    LoginDialogDismissListener(LoginFragmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
