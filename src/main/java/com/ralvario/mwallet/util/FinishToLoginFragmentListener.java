/*
 * Dismisses the dialog, finishes the current activity, then starts LoginFragmentActivity from that
 * same context, which must be an Activity for the cast to succeed.
 */
package com.ralvario.mwallet.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginFragmentActivity;

class FinishToLoginFragmentListener implements View.OnClickListener {

    private final Dialog dialog;
    private final Context context;

    FinishToLoginFragmentListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((Activity) context).finish();
        // finish() only marks the activity to close, so the context can still start the next
        // screen; CLEAR_TOP removes activities above an existing LoginFragmentActivity in the
        // task.
        Intent lfa = new Intent(context, LoginFragmentActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(lfa);
    }

}
