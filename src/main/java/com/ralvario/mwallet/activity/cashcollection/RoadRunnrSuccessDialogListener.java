/*
 * OK-button handler for the RoadRunnr success dialog. It closes the dialog and starts
 * LoginFragmentActivity with FLAG_ACTIVITY_CLEAR_TOP, which finishes any activities above that one
 * if it is already on the back stack.
 */
package com.ralvario.mwallet.activity.cashcollection;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvario.mwallet.activity.LoginFragmentActivity;

class RoadRunnrSuccessDialogListener implements View.OnClickListener {
    final RoadRunnrRequestTask task;
    private final Dialog dialog;

    RoadRunnrSuccessDialogListener(RoadRunnrRequestTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent i = new Intent(task.activity, LoginFragmentActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.activity.startActivity(i);
    }
}
