/*
 * Dialog button handler that just dismisses the dialog given to its constructor and triggers no
 * further action on TwoWheelerReversalActivity.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.view.View;

class TwoWheelerDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    final TwoWheelerReversalActivity activity;

    TwoWheelerDismissListener(TwoWheelerReversalActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
