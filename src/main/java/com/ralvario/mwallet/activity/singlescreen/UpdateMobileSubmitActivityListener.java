/*
 * Submit handler for the activity's mobile-update dialog. If Constants.isPaused is set, it clears
 * the MPIN field and opens ChangeMPin, leaving the update dialog on screen. Otherwise it passes
 * five trimmed values to the activity's submitMobileUpdate, in this order: URN, current mobile,
 * new mobile, confirmed mobile and MPIN. The MPIN field is read even when confirmFlag has hidden
 * it.
 */
package com.ralvario.mwallet.activity.singlescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.Constants;

class UpdateMobileSubmitActivityListener implements View.OnClickListener {
    final ShowUpdateMobileActivityDialogListener dialogListener;
    private final EditText etConNewMobNo;
    private final EditText etCustMobNo;
    private final EditText etCustUrn;
    private final EditText etMpin;
    private final EditText etNewCustMobNo;
    private final Dialog dialog;

    UpdateMobileSubmitActivityListener(ShowUpdateMobileActivityDialogListener dialogListener, EditText etMpin, Dialog dialog, EditText etCustUrn, EditText etCustMobNo, EditText etNewCustMobNo, EditText etConNewMobNo) {
        this.dialogListener = dialogListener;
        this.etMpin = etMpin;
        this.dialog = dialog;
        this.etCustUrn = etCustUrn;
        this.etCustMobNo = etCustMobNo;
        this.etNewCustMobNo = etNewCustMobNo;
        this.etConNewMobNo = etConNewMobNo;
    }

    public void onClick(View v) {
        // Returning here skips both the dismissal and the submission, so the update dialog stays
        // showing behind ChangeMPin.
        if (Constants.isPaused) {
            this.etMpin.setText("");
            this.dialogListener.activity.startActivity(new Intent(this.dialogListener.activity, ChangeMPin.class));
            return;
        }
        // The dialog is dismissed before submission, so it is gone whatever submitMobileUpdate
        // decides.
        this.dialog.dismiss();
        this.dialogListener.activity.submitMobileUpdate(this.etCustUrn.getText().toString().trim(), this.etCustMobNo.getText().toString().trim(), this.etNewCustMobNo.getText().toString().trim(), this.etConNewMobNo.getText().toString().trim(), this.etMpin.getText().toString().trim());
    }
}
