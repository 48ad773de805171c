/*
 * On click, dismisses the dialog and then finishes the Activity that the stored context refers to.
 */
package com.ralvario.mwallet.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

class FinishActivityListener implements View.OnClickListener {

    private final Dialog dialog;
    private final Context context;

    FinishActivityListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((Activity) context).finish();
    }

}
