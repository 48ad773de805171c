/*
 * Click handler that dismisses the dialog given to its constructor on any click and does nothing
 * else.
 */
package com.ralvario.mwallet.util;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {

    private final Dialog dialog;

    DialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
