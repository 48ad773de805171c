/*
 * Always dismisses the dialog, but only opens LoginFragmentActivity when the static Constants
 * flags isFirstLaunch, isBiometric and isLocked are all true.
 */
package com.ralvario.mwallet.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginFragmentActivity;

class LogoutFragmentListener implements View.OnClickListener {

    private final Dialog dialog;
    private final Context context;

    LogoutFragmentListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // When any flag is false, the click only dismisses the dialog and every flag keeps its
        // value.
        if(Constants.isFirstLaunch && Constants.isBiometric && Constants.isLocked){
            // All three flags are reset before the start, so this branch cannot run again until
            // other code sets them once more.
            Constants.isFirstLaunch = false;
            Constants.isBiometric = false;
            Constants.isLocked = false;
            Intent i = new Intent(context, LoginFragmentActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        }

    }

}
