/*
 * Click handler for a TwoWheelerReversalActivity dialog button that only dismisses the dialog
 * passed to its constructor.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.view.View;

class TwoWheelerCancelDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    final TwoWheelerReversalActivity activity;

    TwoWheelerCancelDismissListener(TwoWheelerReversalActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
