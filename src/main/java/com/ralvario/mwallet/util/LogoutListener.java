/*
 * Same logout steps as LogoutActivityListener, but it takes a plain Context and casts it to
 * Activity to finish it.
 */
package com.ralvario.mwallet.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginScreen;

class LogoutListener implements View.OnClickListener {

    private final Dialog dialog;
    private final Context context;

    LogoutListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
         // Blanked before LoginScreen starts, so the new screen sees an empty
         // WalletApi.sessionKey.
         WalletApi.sessionKey = "";
            // NEW_TASK plus CLEAR_TOP clears activities above LoginScreen; the cast on the finish
            // call throws if the context is not an Activity.
            Intent i = new Intent(context, LoginScreen.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
            ((Activity) context).finish();
       
    }

}
