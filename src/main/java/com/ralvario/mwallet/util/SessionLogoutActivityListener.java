/*
 * Dismisses the dialog, blanks WalletApi.sessionKey, starts LoginScreen in a cleared stack and
 * finishes the stored activity.
 */
package com.ralvario.mwallet.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginScreen;

class SessionLogoutActivityListener implements View.OnClickListener {

    private final Dialog dialog;
    private final Activity activity;

    SessionLogoutActivityListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
         // Cleared before LoginScreen starts, so the next screen sees no stored key.
         WalletApi.sessionKey = "";
            // CLEAR_TOP with NEW_TASK removes activities above LoginScreen, and finish() then
            // closes this activity.
            Intent i = new Intent(activity, LoginScreen.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
            activity.finish();
        
    }

}
