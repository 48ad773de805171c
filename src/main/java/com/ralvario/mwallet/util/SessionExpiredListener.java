/*
 * Dismisses the dialog and, only while Constants.isSyncing is true, clears that flag and opens
 * LoginScreen.
 */
package com.ralvario.mwallet.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginScreen;

class SessionExpiredListener implements View.OnClickListener {

    private final Dialog dialog;
    private final Context context;

    SessionExpiredListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // When no sync is flagged, the click just dismisses; clearing the flag first keeps a
        // repeat click from opening LoginScreen again.
        if(Constants.isSyncing){
            Constants.isSyncing = false;
            Intent i = new Intent(context, LoginScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        }
    }

}
