package com.ralvario.mwallet.activity.transaction;

import android.app.Dialog;
import android.view.View;

class CashOutConfirmClickListener implements View.OnClickListener {

    final CashOutActivity activity;
    private final Dialog dialog;

    CashOutConfirmClickListener(CashOutActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // pendingConfirm stops a second tap from starting another CashOutRequestTask. It is set
        // before the dialog closes and before the task starts.
        if (!activity.pendingConfirm) {
            activity.pendingConfirm = true;
            dialog.dismiss();
            CashOutRequestTask t = new CashOutRequestTask(activity);
            t.execute(new Void[0]);
        }
    }
}
