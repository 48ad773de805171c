/*
 * Handles OK in the HP code search dialog. It trims the typed key and lets the activity validate
 * it. Only a valid key closes the dialog and starts OtherHpDataFetchTask with that key.
 */
package com.ralvario.mwallet.activity.insurance;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class HpCodeSearchOkListener implements View.OnClickListener {
    private final Dialog dialog;
    private final EditText input;
    final HpCodeSearchDialogListener parent;

    HpCodeSearchOkListener(HpCodeSearchDialogListener parent, EditText input, Dialog dialog) {
        this.parent = parent;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        String searchKey = this.input.getText().toString().trim();
        // On invalid input the dialog stays open so the user can correct the key.
        if (this.parent.activity.isHpCodeInputValid(searchKey)) {
            this.dialog.dismiss();
            new OtherHpDataFetchTask(this.parent.activity, searchKey).execute(new Void[0]);
        }
    }
}
